// A stand-in for the app's server (see Backend): publishing. A user's listings ("grfw") are kept in
// Store.listings under the API's own field names; /all/ (BrowseRoutes) and /cat/'s counts read them.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class PublishRoutes
{
	/** The fields a listing takes from the add and edit forms, as the app names them. */
	private static final String[] FIELDS = { "cat_id", "lxr", "sex", "sj", "money", "money_dw", "money_yun", "quyu",
			"fanwei", "code", "zt", "xueli", "jyan", "mingc", "xinzi", "chusheng", "sname", "gh", "lat", "lng",
			"xingqu", "jiangc", "biyexx", "ndizi", "jingli" };

	public static void register(Backend b)
	{
		// my own listings
		b.route("uall/", req -> {
			JSONArray mine = new JSONArray();
			for (Map<String, String> listing : Store.where(Store.listings, "uid", req.get("uid")))
				mine.put(new JSONObject(listing));
			return mine.toString();
		});
		// a new listing: ["ok&<msg>&<id>"]
		b.route("add_grfw/", req -> {
			Map<String, String> user = Store.find(Store.users, "id", req.get("uid"));
			if (user == null)
				return reply("no&请先登录");
			// what the form leaves empty comes from the user: the job number, the name, the position
			Map<String, String> listing = Store.row("uid", user.get("id"), "zt", "0", "gh", user.get("gh"),
					"sname", user.get("nc"), "lat", user.get("lat"), "lng", user.get("lng"), "addtime", Store.now());
			for (String field : FIELDS) {
				String sent = req.get(field), own = listing.get(field);
				listing.put(field, sent.isEmpty() && own != null ? own : sent);
			}
			category(listing);
			Store.insert(Store.listings, listing);
			return reply("ok&发布成功&" + listing.get("id"));
		});
		// changes one of the user's listings: the fields sent replace the stored ones
		b.route("edit_grfw/", req -> {
			Map<String, String> listing = own(req);
			if (listing == null)
				return reply("no&没有这条信息");
			for (String field : FIELDS) {
				if (req.params.containsKey(field))
					listing.put(field, req.get(field));
			}
			category(listing);
			return reply("ok&修改成功");
		});
		b.route("del_grfw/", req -> {
			Map<String, String> listing = own(req);
			if (listing == null)
				return "no&没有这条信息";
			Store.listings.remove(listing);
			Store.files.keySet().removeIf(path -> path.startsWith("upfile/grfw/1/" + listing.get("id") + "_"));
			return "ok&删除成功";
		});
	}

	/** The listing (id, or grid on delete) when it belongs to uid, else null. */
	private static Map<String, String> own(Req req)
	{
		String id = req.params.containsKey("grid") ? req.get("grid") : req.get("id");
		Map<String, String> listing = Store.find(Store.listings, "id", id);
		return listing != null && listing.get("uid").equals(req.get("uid")) ? listing : null;
	}

	/** Sets fid (the group), cat (the sub-category's title) and mb (the group's template) from cat_id. */
	private static void category(Map<String, String> listing)
	{
		Map<String, String> cat = Store.find(Store.categories, "id", listing.get("cat_id"));
		boolean child = cat != null && !cat.get("fid").equals("0");
		listing.put("fid", child ? cat.get("fid") : "");
		listing.put("cat", child ? cat.get("title") : "");
		listing.put("mb", child ? cat.get("mb") : "");
	}

	/** The one-string array the publish screens read. */
	private static String reply(String text)
	{
		return new JSONArray().put(text).toString();
	}
}
