// A stand-in for the app's server (see Backend): the routes of one area.
package backend;

public class DrivingRoutes
{
	// v3/distance (the restapi.amap.com distance API)
	public static void register(Backend b)
	{
	}
}
