// A stand-in for the app's server (see Backend): the routes of one area.
package backend;

public class ShopRoutes
{
	// pd_chaoshi/, pd_m4/, add_chaoshi/, list_chaoshi/, add_cp/, list_cp/, del_cp/
	public static void register(Backend b)
	{
	}
}
