// Stand-in helper for the device's position, shared by the AMap and Tencent location stand-ins: the one
// position they report. System property stub.location ("lat,lng" or "lat,lng,city") sets it; otherwise it
// is a fixed default in Chengdu.
package location;

import java.util.Locale;

public final class Position {
    private static final double DEFAULT_LATITUDE = 30.657420;
    private static final double DEFAULT_LONGITUDE = 104.065890;
    private static final String DEFAULT_CITY = "成都市";

    public final double latitude;
    public final double longitude;
    public final String city;

    private Position(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    /** The position now: stub.location if set, else the default. */
    public static Position current() {
        String setting = System.getProperty("stub.location");
        if (setting == null || setting.trim().isEmpty()) {
            return new Position(DEFAULT_LATITUDE, DEFAULT_LONGITUDE, DEFAULT_CITY);
        }
        String[] parts = setting.split(",", 3);
        return new Position(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                parts.length > 2 ? parts[2].trim() : "");
    }

    /** The address text of a point, made from its coordinates. */
    public static String address(double latitude, double longitude) {
        return String.format(Locale.US, "纬度%.5f 经度%.5f", latitude, longitude);
    }
}
