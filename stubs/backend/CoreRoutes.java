// A stand-in for the app's server (see Backend): categories (/cat/, /cats/), the SMS code pair (/dx/,
// /yzdx/; it stands in for the SMS gateway too and prints each code), the photo uploads and the newest
// app version (an/).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.Random;

public class CoreRoutes
{
	private static final Random random = new Random();

	public static void register(Backend b)
	{
		b.route("cat/", req -> {
			JSONArray service = new JSONArray(), talent = new JSONArray();
			for (Map<String, String> g : Store.where(Store.categories, "fid", "0"))
				(g.get("kind").equals("talent") ? talent : service).put(group(g));
			return new JSONArray().put(service).put(talent).toString();
		});
		// the newest version of the app (MyData.getBSXSZ(), the launch screen's update check)
		b.route("an/", req -> new JSONObject().put("versionCode", Store.site.get("versionCode"))
				.put("versionName", Store.site.get("versionName")).put("url", Store.site.get("apk"))
				.put("huanyin", Store.site.get("huanyin")).toString());
		b.route("cats/", req -> {
			JSONObject all = new JSONObject();
			for (Map<String, String> g : Store.where(Store.categories, "fid", "0"))
				all.put(g.get("id"), group(g));
			return all.toString();
		});
		b.route("dx/", req -> {
			String phone = req.get("sj");
			if (phone.isEmpty())
				return new JSONObject().put("code", "no").put("msg", "请输入手机号").toString();
			String code = String.format("%06d", random.nextInt(1000000));
			Store.smsCodes.put(phone, code);
			System.out.println("SMS to " + phone + ": " + code);
			return new JSONObject().put("code", "ok").put("msg", "发送成功").toString();
		});
		b.route("yzdx/", req -> {
			String code = Store.smsCodes.get(req.get("shoujihao"));
			boolean right = code != null && code.equals(req.get("shoujiCode"));
			return new JSONArray().put(right ? "ok" : "no&验证码错误").toString();
		});
		b.route("upsfz/", req -> save(req, "upfile/user/1/", req.get("uid") + "_" + req.get("q") + ".jpg"));
		b.route("add_grfw_tp/", req -> save(req, "upfile/grfw/1/", req.get("grid") + "_" + req.get("q") + ".jpg"));
		b.route("add_tcp/", req -> save(req, "upfile/cp/1/", req.get("id") + ".jpg"));
		b.route("baifang_image/", req -> save(req, "upfile/baifang/1/", req.get("id") + ".jpg"));
	}

	/** {id,title,count,cod,list:[{id,title}]}; count is the number of listings in the group. */
	private static JSONObject group(Map<String, String> g) throws Exception
	{
		JSONArray list = new JSONArray();
		for (Map<String, String> c : Store.where(Store.categories, "fid", g.get("id")))
			list.put(new JSONObject().put("id", c.get("id")).put("title", c.get("title")));
		return new JSONObject().put("id", g.get("id")).put("title", g.get("title"))
				.put("count", String.valueOf(Store.where(Store.listings, "fid", g.get("id")).size()))
				.put("cod", g.get("cod")).put("list", list);
	}

	private static String save(Req req, String folder, String name)
	{
		if (req.file == null || name.startsWith("_") || name.startsWith("."))
			return "no&没有收到图片";
		Store.files.put(folder + name, req.file);
		return "ok&" + name;
	}
}
