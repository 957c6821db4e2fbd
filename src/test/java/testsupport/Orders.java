package testsupport;

import backend.Store;

import java.util.Map;

/** Orders for the order tests, kept as the add_dd/ route keeps one. */
public class Orders
{
	/** An order of the buyer to the seller with the goods code ("name||price||qty;" …), the amount and the state zt. */
	public static Map<String, String> order(Map<String, String> buyer, Map<String, String> seller, String code, String money, String zt)
	{
		return Store.insert(Store.orders, Store.row("uid", buyer.get("id"), "touid", seller.get("id"), "user", buyer.get("user"),
				"lxr", buyer.get("lxr"), "touser", seller.get("user"), "tolxr", seller.get("lxr"), "money", money,
				"code", code, "dz", "", "lat", "", "lng", "", "zt", zt, "addtime", Store.now()));
	}

	/** Another user, such as the other side of an order. */
	public static Map<String, String> user(String phone, String lxr)
	{
		Map<String, String> user = Store.newUser(phone, "123456", "5a1c7e3d-" + phone);
		user.put("lxr", lxr);
		return user;
	}
}
