// A stand-in for the app's server (see Backend): the routes of one area, shops and their goods. A shop is
// a listing of group 228 (supermarket) or 6 (business services) in Store.listings, so /all/ and detail/
// (BrowseRoutes) show it; its goods (cp) are rows of Store.goods under the shop's id (grid). Opening a
// business shop needs the shop fee paid: Store.feePaid, which only test code fills.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class ShopRoutes
{
	public static void register(Backend b)
	{
		// does the user own a shop of group fid? "ok&已开通&<shop id>"
		b.route("pd_chaoshi/", req -> {
			for (Map<String, String> shop : Store.where(Store.listings, "uid", req.get("uid"))) {
				if (req.get("fid").equals(shop.get("fid")))
					return "ok&已开通&" + shop.get("id");
			}
			return "no&未开通";
		});
		b.route("pd_m4/", req -> Store.feePaid.contains(req.get("uid")) ? "ok&已缴费" : "no&请先缴纳开通费");
		b.route("add_chaoshi/", ShopRoutes::saveShop);
		b.route("list_chaoshi/", req -> {
			Map<String, String> shop = Store.find(Store.listings, "id", req.get("grid"));
			if (shop == null)
				return "no&没有这个店铺";
			JSONObject reply = new JSONObject();
			for (String key : new String[] { "id", "fid", "cat_id", "sname", "lxr", "sex", "sj" })
				reply.put(key, shop.get(key));
			return reply.toString();
		});
		b.route("add_cp/", req -> {
			if (own(req) == null)
				return "no&没有这个店铺";
			if (req.get("title").isEmpty())
				return "no&请输入商品名称";
			Map<String, String> goods = Store.insert(Store.goods, Store.row("grid", req.get("grid"), "uid", req.get("uid"),
					"title", req.get("title"), "money", req.get("money"), "code", req.get("code")));
			goods.put("img", goods.get("id") + ".jpg");
			return "ok&添加成功&" + goods.get("id");
		});
		b.route("list_cp/", req -> {
			JSONArray list = new JSONArray();
			if (own(req) != null) {
				for (Map<String, String> goods : Store.where(Store.goods, "grid", req.get("grid")))
					list.put(new JSONObject(goods));
			}
			return list.toString();
		});
		// the app sends its supermarket's id as grid for every shop (GoodsAdapter), so the goods are
		// found by their id and owner alone
		b.route("del_cp/", req -> {
			Map<String, String> goods = Store.find(Store.goods, "id", req.get("id"));
			if (goods == null || !goods.get("uid").equals(req.get("uid")))
				return "no&没有这个商品";
			Store.goods.remove(goods);
			Store.files.remove("upfile/cp/1/" + goods.get("img"));
			return "ok&删除成功";
		});
	}

	/**
	 * Opens a shop (fid 228 or 6, or only a cat_id under one) or changes the user's shop grid. The
	 * older MineFirshtChaoShiActivity sends neither fid nor grid and reads a JSON object; the others
	 * read "ok&<four-character message>&<shop id>".
	 */
	private static String saveShop(Req req) throws Exception
	{
		boolean edit = req.params.containsKey("grid"), text = edit || req.params.containsKey("fid");
		String error = null;
		Map<String, String> cat = Store.find(Store.categories, "id", req.get("cat_id"));
		Map<String, String> shop = edit ? own(req) : Store.row("uid", req.get("uid"), "zt", "0", "money", "",
				"money_dw", "", "money_yun", "", "code", "", "quyu", "", "fanwei", "", "addtime", Store.now());
		String fid = edit ? (shop == null ? "" : shop.get("fid")) : (cat == null ? "" : cat.get("fid"));
		if (Store.find(Store.users, "id", req.get("uid")) == null)
			error = "no&请先登录";
		else if (shop == null)
			error = "no&没有这个店铺";
		else if (!fid.matches("228|6") || !edit && text && !fid.equals(req.get("fid")))
			error = "no&请选择类别";
		else if (!edit && fid.equals("6") && !Store.feePaid.contains(req.get("uid")))
			error = "no&请先缴费";
		if (error != null)
			return text ? error : new JSONObject().put("code", "no").put("msg", error.substring(3)).toString();
		for (String key : new String[] { "sname", "lxr", "sex", "sj", "gh", "lat", "lng" }) {
			if (!edit || req.params.containsKey(key))
				shop.put(key, req.get(key));
		}
		if (cat != null && fid.equals(cat.get("fid")))
			shop.putAll(Store.row("cat_id", cat.get("id"), "fid", fid, "cat", cat.get("title"), "mb", cat.get("mb")));
		if (edit)
			return "ok&修改成功&" + shop.get("id");
		Store.insert(Store.listings, shop);
		return text ? "ok&开通成功&" + shop.get("id")
				: new JSONObject().put("code", "ok").put("msg", "开通成功").put("id", shop.get("id")).toString();
	}

	/** The shop grid when it belongs to uid, else null. */
	private static Map<String, String> own(Req req)
	{
		Map<String, String> shop = Store.find(Store.listings, "id", req.get("grid"));
		boolean mine = shop != null && shop.get("uid").equals(req.get("uid"));
		return mine && String.valueOf(shop.get("fid")).matches("228|6") ? shop : null;
	}
}
