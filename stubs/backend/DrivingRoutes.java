// A stand-in for the app's server (see Backend): the routes of one area. Here, designated driving: AMap's
// distance API (restapi.amap.com/v3/distance), which can't be reached; the hosts setting points its name
// at this server. The distance is the great-circle distance, in whole metres, from each origin
// ("lng,lat", several joined by "|") to the destination.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrivingRoutes
{
	private static final double EARTH_RADIUS = 6371000;

	public static void register(Backend b)
	{
		b.route("v3/distance", req -> {
			double[] to = point(req.get("destination"));
			if (to == null)
				return new JSONObject().put("status", "0").put("info", "INVALID_PARAMS").toString();
			JSONArray results = new JSONArray();
			for (String origin : req.get("origins").split("\\|")) {
				double[] from = point(origin);
				if (from == null)
					return new JSONObject().put("status", "0").put("info", "INVALID_PARAMS").toString();
				results.put(new JSONObject().put("distance", String.valueOf(Math.round(distance(from, to)))));
			}
			return new JSONObject().put("status", "1").put("info", "OK").put("results", results).toString();
		});
	}

	/** {lng, lat} of "lng,lat", or null when it is not two numbers. */
	private static double[] point(String text)
	{
		String[] parts = text.split(",");
		try {
			return parts.length == 2 ? new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]) } : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The great-circle distance in metres between two {lng, lat} points (haversine). */
	private static double distance(double[] from, double[] to)
	{
		double lat1 = Math.toRadians(from[1]), lat2 = Math.toRadians(to[1]);
		double dLat = lat2 - lat1, dLng = Math.toRadians(to[0] - from[0]);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}
}
