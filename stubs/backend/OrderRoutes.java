// A stand-in for the app's server (see Backend): the routes of one area, orders and comments.
// An order (dd) keeps the buyer (uid, user, lxr), the seller (touid, touser, tolxr), money, code
// ("name||price||qty;" repeated), dz, lat, lng, addtime and zt: 0 已付款, 1 已接单, 2 交易成功,
// 3 申请退款, 4 交易失败. A new order stays unpaid, neither listed nor moved, until the payment service tells
// of its payment (Store.ordersPaid). Each side may delete its view of a finished order (2 or 4).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class OrderRoutes
{
	public static void register(Backend b)
	{
		b.route("add_dd/", OrderRoutes::addOrder);
		b.route("list_dd/", OrderRoutes::listOrders);
		b.route("del_dd/", OrderRoutes::deleteOrder);
		b.route("ok_dd/", req -> move(req, req.get("did"), "uid", "1", "2", "ok&确认成功", "no&订单未接单，不能确认"));
		b.route("jie_dd/", req -> move(req, req.get("did"), "touid", "0", "1", "OK&接单成功", "no&订单不能接单"));
		b.route("tui_dd/", req -> move(req, req.get("id"), "uid", "0", "3", "OK&申请退款成功", "no&商家已接单，不能退款"));
		b.route("add_pl/", OrderRoutes::addComment);
	}

	/** Places an order; every line needs a quantity above 0 and the amount must be above 0. */
	static String addOrder(Req req)
	{
		if (Store.find(Store.users, "id", req.get("uid")) == null)
			return "no&请先登录";
		if (Store.find(Store.users, "id", req.get("touid")) == null)
			return "no&卖家不存在";
		String code = req.get("code");
		if (code.isEmpty())
			return "no&订单没有商品";
		for (String line : code.split(";")) {
			String[] cells = line.split("\\|", -1);
			if (cells.length == 5 && number(cells[4]) <= 0)
				return "no&数量不能为0";
		}
		if (number(req.get("money")) <= 0)
			return "no&金额不能为0";
		Map<String, String> order = Store.row("uid", req.get("uid"), "touid", req.get("touid"), "user", req.get("user"),
				"lxr", req.get("lxr"), "touser", req.get("touser"), "tolxr", req.get("tolxr"), "money", req.get("money"),
				"code", code, "dz", req.get("dz"), "lat", req.get("lat"), "lng", req.get("lng"), "zt", "0",
				"addtime", Store.now());
		Store.insert(Store.orders, order);
		return "ok&下单成功&" + order.get("id");
	}

	/** The paid orders of a buyer (uid) or to a seller (touid), each with its goods rows [name,"",price,"",qty] and a trailing []. */
	static String listOrders(Req req) throws Exception
	{
		String side = req.params.containsKey("touid") ? "touid" : "uid";
		JSONArray list = new JSONArray();
		for (Map<String, String> order : Store.where(Store.orders, side, req.get(side))) {
			if ("1".equals(order.get("del_" + side)) || !Store.ordersPaid.contains(order.get("id")))
				continue;
			JSONObject item = new JSONObject();
			for (String key : new String[] { "id", "uid", "touid", "user", "lxr", "touser", "tolxr", "money", "dz", "zt", "addtime" })
				item.put(key, order.get(key));
			item.put("uhx", chatId(order.get("uid")));
			item.put("tohx", chatId(order.get("touid")));
			JSONArray rows = new JSONArray();
			for (String line : order.get("code").split(";")) {
				JSONArray cells = new JSONArray();
				for (String cell : line.split("\\|", -1))
					cells.put(cell);
				rows.put(cells);
			}
			rows.put(new JSONArray());
			item.put("list", rows);
			list.put(item);
		}
		return list.toString();
	}

	/** Deletes a finished order (2 or 4) from the view of the side named by the parameter, uid or touid. */
	static String deleteOrder(Req req)
	{
		String side = req.params.containsKey("touid") ? "touid" : "uid";
		Map<String, String> order = Store.find(Store.orders, "id", req.get("id"));
		if (order == null || !order.get(side).equals(req.get(side)))
			return "no&订单不存在";
		if (!"2".equals(order.get("zt")) && !"4".equals(order.get("zt")))
			return "no&订单未完成，不能删除";
		order.put("del_" + side, "1");
		return "ok&删除成功";
	}

	/** Moves the paid order from state from to state to, if the user sent as uid is its party named by side. */
	static String move(Req req, String id, String side, String from, String to, String done, String refused)
	{
		Map<String, String> order = Store.find(Store.orders, "id", id);
		if (order == null || !Store.ordersPaid.contains(id) || !order.get(side).equals(req.get("uid")))
			return "no&订单不存在";
		if (!from.equals(order.get("zt")))
			return refused;
		order.put("zt", to);
		return done;
	}

	/** A comment by the buyer (puid) on a finished order (did) of the seller (uid). */
	static String addComment(Req req)
	{
		Map<String, String> order = Store.find(Store.orders, "id", req.get("did"));
		if (order == null || !order.get("uid").equals(req.get("puid")) || !order.get("touid").equals(req.get("uid")))
			return "no&订单不存在";
		if (!"2".equals(order.get("zt")))
			return "no&交易成功后才能评论";
		if (!Store.where(Store.comments, "did", req.get("did")).isEmpty())
			return "no&已经评论过了";
		Store.insert(Store.comments, Store.row("uid", req.get("uid"), "puid", req.get("puid"), "did", req.get("did"),
				"fen", req.get("fen"), "pnc", req.get("pnc"), "code", req.get("code"), "addtime", Store.now()));
		return "ok&评论成功";
	}

	private static String chatId(String uid)
	{
		Map<String, String> user = Store.find(Store.users, "id", uid);
		return user == null ? "" : user.get("hx");
	}

	private static double number(String text)
	{
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
