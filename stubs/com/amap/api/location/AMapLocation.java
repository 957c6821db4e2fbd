// Stand-in for the AMap location SDK's fix (the device can't be had here): a position of location.Position.
package com.amap.api.location;

import location.Position;

public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;

    private final Position position;

    AMapLocation(Position position) {
        this.position = position;
    }

    /** The stand-in's fix never fails. */
    public int getErrorCode() {
        return LOCATION_SUCCESS;
    }

    public double getLatitude() {
        return position.latitude;
    }

    public double getLongitude() {
        return position.longitude;
    }

    public String getCity() {
        return position.city;
    }

    public String getAddress() {
        return Position.address(position.latitude, position.longitude);
    }

    public String getLocationDetail() {
        return "";
    }
}
