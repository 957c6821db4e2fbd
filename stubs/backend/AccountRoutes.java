// A stand-in for the app's server (see Backend): the routes of one area, accounts (login, registration,
// password reset, the agreement, the profile, the balance, the position and about us).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

public class AccountRoutes
{
	/** The fields edit_user/ writes, as the app names them. */
	private static final String[] PROFILE = { "nc", "line", "lxr", "sex", "zfb", "sj", "weixin", "sfz", "fwxm", "fanwei",
			"ndizi", "qm" };

	public static void register(Backend b)
	{
		b.route("login/", AccountRoutes::login);
		b.route("reg/", req -> {
			String phone = req.get("user");
			if (phone.length() != 11 || req.get("pwd").isEmpty())
				return new JSONArray().put("no&手机号或密码不正确").toString();
			if (Store.find(Store.users, "user", phone) != null)
				return new JSONArray().put("no&该手机号已注册").toString();
			Map<String, String> user = Store.newUser(phone, req.get("pwd"), req.get("mid"));
			place(user, req);
			return new JSONArray().put("ok&注册成功&" + user.get("id")).toString();
		});
		b.route("mima/", req -> {
			Map<String, String> user = Store.find(Store.users, "user", req.get("user"));
			if (user == null)
				return new JSONArray().put("no&该手机号未注册").toString();
			if (!req.get("code").equals(Store.smsCodes.get(req.get("user"))))
				return new JSONArray().put("no&验证码错误").toString();
			if (req.get("pwd").isEmpty() || !req.get("pwd").equals(req.get("pwd1")))
				return new JSONArray().put("no&两次密码输入不一致").toString();
			user.put("pwd", req.get("pwd"));
			user.put("uptime", Store.now());
			return new JSONArray().put("ok&密码修改成功").toString();
		});
		b.route("xy/", req -> new JSONObject().put("code", Store.site.get("xy")).toString());
		b.route("edit_user/", req -> {
			Map<String, String> user = Store.find(Store.users, "id", req.get("uid"));
			if (user == null)
				return new JSONArray().put("no&用户不存在").toString();
			// the screen sends the contact phone as the login name too ("user")
			Map<String, String> other = Store.find(Store.users, "user", req.get("user"));
			if (other != null && other != user)
				return new JSONArray().put("no&该手机号已被使用").toString();
			if (!req.get("user").isEmpty())
				user.put("user", req.get("user"));
			for (String field : PROFILE)
				user.put(field, req.get(field));
			user.put("fw", req.get("fwxm"));
			user.put("uptime", Store.now());
			return new JSONArray().put("ok&保存成功").toString();
		});
		b.route("yecx/", req -> {
			Map<String, String> user = Store.find(Store.users, "id", req.get("id"));
			if (user == null)
				return new JSONObject().put("code", "no").put("msg", "用户不存在").toString();
			return new JSONObject().put("code", "ok").put("money_yu", user.get("money_yu")).toString();
		});
		b.route("ugps/", req -> {
			Map<String, String> user = Store.find(Store.users, "id", req.get("uid"));
			if (user == null)
				return "no&用户不存在";
			place(user, req);
			return "ok&更新成功&" + Store.where(Store.orders, "touid", user.get("id")).stream()
					.filter(order -> Store.ordersPaid.contains(order.get("id"))).count();
		});
		b.route("gywm/", req -> new JSONObject(Store.site).toString());
	}

	/**
	 * Logs in by phone and password (plain, or md5(md5(pwd)) as most screens send it) or by phone and SMS
	 * code (code). A rejection is "no&…" text, or {code,msg} for the older screen that sends no device id.
	 */
	private static String login(Req req) throws Exception
	{
		Map<String, String> user = Store.find(Store.users, "user", req.get("user"));
		String pwd = req.get("pwd");
		String error = null;
		if (user == null)
			error = "该手机号未注册";
		else if (!req.get("code").isEmpty())
		{
			if (!req.get("code").equals(Store.smsCodes.get(req.get("user"))))
				error = "验证码错误";
		} else if (!pwd.equals(user.get("pwd")) && !pwd.equalsIgnoreCase(md5(md5(user.get("pwd")))))
			error = "用户名或密码错误";
		if (error != null)
			return req.get("mid").isEmpty() ? new JSONObject().put("code", "no").put("msg", error).toString() : "no&" + error;
		place(user, req);
		user.put("sh", user.get("is_sh"));
		return new JSONObject().put("code", "ok").put("msg", "登录成功").put("uid", user.get("id"))
				.put("value", new JSONObject().put("jf_yu", user.get("jf_yu"))).put("list", new JSONObject())
				.put("u", new JSONObject(user)).toString();
	}

	/** Keeps the position and address the app sends along. */
	private static void place(Map<String, String> user, Req req)
	{
		for (String field : new String[] { "lat", "lng", "dz" })
		{
			if (!req.get(field).isEmpty())
				user.put(field, req.get(field));
		}
	}

	private static String md5(String text) throws Exception
	{
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
