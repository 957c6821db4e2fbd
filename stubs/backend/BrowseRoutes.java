// A stand-in for the app's server (see Backend): browsing. The listings of a sub-category (/all/), one
// listing with the template of its provider page (detail/), and the comments on a provider (list_pl/).
// Listings are those PublishRoutes and ShopRoutes keep in Store.listings; each reply adds the owner's
// online status (line) and chat id (hx).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class BrowseRoutes
{
	public static void register(Backend b)
	{
		// the listings of one sub-category; zt (the kind of a talent listing) narrows them when sent.
		// The sub-category fixes the group, so fid adds nothing to cat_id.
		b.route("all/", req -> {
			JSONArray list = new JSONArray();
			for (Map<String, String> listing : Store.where(Store.listings, "cat_id", req.get("cat_id"))) {
				if (req.get("zt").isEmpty() || req.get("zt").equals(listing.get("zt")))
					list.put(withOwner(listing));
			}
			return list.toString();
		});
		// one listing; mb is its group's template (1 service, 2 shop, 3 talent, 4 travel), and a shop
		// comes with its goods
		b.route("detail/", req -> {
			Map<String, String> listing = Store.find(Store.listings, "id", req.get("id"));
			if (listing == null)
				return "no&没有这条信息";
			JSONObject detail = withOwner(listing);
			Map<String, String> cat = Store.find(Store.categories, "id", listing.get("cat_id"));
			if (cat == null)
				cat = Store.find(Store.categories, "id", listing.get("fid"));
			detail.put("mb", cat == null ? "" : cat.get("mb"));
			if ("2".equals(detail.get("mb"))) {
				JSONArray goods = new JSONArray();
				for (Map<String, String> item : Store.where(Store.goods, "grid", listing.get("id"))) {
					goods.put(new JSONObject().put("id", item.get("id")).put("title", item.get("title"))
							.put("money", item.get("money")).put("code", item.get("code")).put("img", item.get("img")));
				}
				detail.put("list", goods);
			}
			return detail.toString();
		});
		// the comments on a provider (uid), oldest first
		b.route("list_pl/", req -> {
			JSONArray list = new JSONArray();
			for (Map<String, String> comment : Store.where(Store.comments, "uid", req.get("uid")))
				list.put(new JSONObject().put("pnc", comment.get("pnc")).put("code", comment.get("code"))
						.put("fen", comment.get("fen")).put("addtime", comment.get("addtime")));
			return list.toString();
		});
	}

	/** The listing's fields with its owner's online status and chat id. */
	private static JSONObject withOwner(Map<String, String> listing) throws Exception
	{
		JSONObject item = new JSONObject(listing);
		Map<String, String> owner = Store.find(Store.users, "id", listing.get("uid"));
		item.put("line", owner == null ? "" : owner.get("line"));
		item.put("hx", owner == null ? "" : owner.get("hx"));
		return item;
	}
}
