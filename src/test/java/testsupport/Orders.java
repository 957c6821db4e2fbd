package testsupport;

import backend.Store;

import java.util.Map;

/** Orders for the order tests, kept as the add_dd/ route keeps one. */
public class Orders
{
	/** A paid order of the buyer to the seller with the goods code ("name||price||qty;" …), the amount and the state zt. */
	public static Map<String, String> order(Map<String, String> buyer, Map<String, String> seller, String code, String money, String zt)
	{
		return paid(Store.insert(Store.orders, Store.row("uid", buyer.get("id"), "touid", seller.get("id"), "user", buyer.get("user"),
				"lxr", buyer.get("lxr"), "touser", seller.get("user"), "tolxr", seller.get("lxr"), "money", money,
				"code", code, "dz", "", "lat", "", "lng", "", "zt", zt, "addtime", Store.now())));
	}

	/** Marks the order paid, as the payment service would tell the server; the billing stand-in never pays. */
	public static Map<String, String> paid(Map<String, String> order)
	{
		Store.ordersPaid.add(order.get("id"));
		return order;
	}

	/** Another user, such as the other side of an order. */
	public static Map<String, String> user(String phone, String lxr)
	{
		Map<String, String> user = Store.newUser(phone, "123456", "5a1c7e3d-" + phone);
		user.put("lxr", lxr);
		return user;
	}
}
