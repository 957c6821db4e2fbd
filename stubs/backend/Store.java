// A stand-in for the app's server (see Backend): its data, kept in memory. Rows are plain maps of
// text; ids grow per table. Routes run one at a time under this class's lock.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store
{
	public static final List<Map<String, String>> users = new ArrayList<Map<String, String>>();
	/** Groups (fid "0") and their sub-categories (fid = group id): id, title, fid, cod, mb, kind. */
	public static final List<Map<String, String>> categories = new ArrayList<Map<String, String>>();
	public static final List<Map<String, String>> listings = new ArrayList<Map<String, String>>();
	public static final List<Map<String, String>> goods = new ArrayList<Map<String, String>>();
	public static final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
	public static final List<Map<String, String>> comments = new ArrayList<Map<String, String>>();
	/** phone → the last SMS code sent to it. */
	public static final Map<String, String> smsCodes = new HashMap<String, String>();
	/** "upfile/…" path → the uploaded bytes. */
	public static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** About us (/gywm/) and the user agreement (xy). */
	public static final Map<String, String> site = new LinkedHashMap<String, String>();
	/** uids whose shop fee is paid; only test code adds to it. */
	public static final Set<String> feePaid = new HashSet<String>();
	/** ids of the orders whose payment went through; the payment service never pays here, so only test code adds to it. */
	public static final Set<String> ordersPaid = new HashSet<String>();
	private static final Map<List<Map<String, String>>, Integer> lastIds = new IdentityHashMap<List<Map<String, String>>, Integer>();

	/** Groups: id, title, mb (1 service, 2 shop, 3 talent, 4 travel), kind, cod, sub-categories id:title. */
	private static final String[][] GROUPS = {
			{ "1", "家政服务", "1", "service", "保姆、月嫂、钟点工，上门服务", "10:保姆,11:月嫂,12:钟点工" },
			{ "2", "清洗服务", "1", "service", "家电、地毯、外墙清洗", "13:家电清洗,14:地毯清洗,15:外墙清洗" },
			{ "3", "安装维修服务", "1", "service", "家电维修、水电安装、管道疏通", "16:家电维修,17:水电安装,18:管道疏通" },
			{ "4", "学习辅助", "1", "service", "家教、培训、陪读", "19:家教,20:培训,21:陪读" },
			{ "5", "旅游交通运输服务", "4", "service", "旅游包车、货运、搬家", "22:旅游包车,23:货运,24:搬家" },
			{ "6", "商务服务", "2", "service", "商务店铺与服务商品", "25:广告印刷,26:办公用品,27:会务服务" },
			{ "228", "超市配送", "2", "service", "超市、便利店送货上门", "229:便利店,230:生鲜超市,231:水果店" },
			{ "118", "销售客服", "3", "talent", "销售、客服人才", "127:销售代表,128:客服专员" },
			{ "119", "餐饮酒店", "3", "talent", "厨师、服务员", "129:厨师,130:服务员" },
			{ "120", "普工技工", "3", "talent", "普工、电工、焊工", "131:普工,132:电工" },
			{ "121", "司机物流", "3", "talent", "司机、快递员", "133:司机,134:快递员" },
			{ "122", "行政文员", "3", "talent", "文员、前台", "135:文员,136:前台" },
			{ "123", "财务会计", "3", "talent", "会计、出纳", "137:会计,138:出纳" },
			{ "124", "教育培训", "3", "talent", "教师、培训师", "139:教师,140:培训师" },
			{ "125", "设计传媒", "3", "talent", "平面设计、摄影", "141:平面设计,142:摄影" },
			{ "126", "计算机网络", "3", "talent", "程序员、网管", "143:程序员,144:网管" } };

	static {
		reset();
	}

	/** Empties every table and puts the seed data back: the categories, the site info. */
	public static synchronized void reset()
	{
		for (List<Map<String, String>> table : List.of(users, categories, listings, goods, orders, comments))
			table.clear();
		lastIds.clear();
		smsCodes.clear();
		files.clear();
		site.clear();
		feePaid.clear();
		ordersPaid.clear();
		for (String[] g : GROUPS) {
			categories.add(row("id", g[0], "title", g[1], "fid", "0", "mb", g[2], "kind", g[3], "cod", g[4]));
			for (String child : g[5].split(",")) {
				String[] c = child.split(":");
				categories.add(row("id", c[0], "title", c[1], "fid", g[0], "mb", g[2], "kind", g[3], "cod", g[4]));
			}
		}
		files.put("upfile/site/erweima.png", Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mMwTptJEmIY1TCqYfhqAABIfDIQX3O2awAAAABJRU5ErkJggg=="));
		site.putAll(row("company", "同城服务", "qq", "800000001", "dh", "400-000-0000", "url", "http://www.portal.example/",
				"erimg", "http://api.example/upfile/site/erweima.png",
				// the newest app version, its download and the launch screen's welcome image ("" = none)
				"versionCode", "1", "versionName", "1.0", "apk", "http://www.portal.example/app.apk", "huanyin", "",
				"xy", "用户协议：本平台为同城用户提供信息发布与交易服务。用户应如实填写信息，遵守法律法规，对自己发布的内容负责。"));
	}

	/** A row from key, value, key, value, … */
	public static Map<String, String> row(String... keysAndValues)
	{
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			row.put(keysAndValues[i], keysAndValues[i + 1]);
		return row;
	}

	/** Gives the row the table's next id and adds it. */
	public static synchronized Map<String, String> insert(List<Map<String, String>> table, Map<String, String> row)
	{
		Integer last = lastIds.get(table);
		int id = last == null ? 1 : last + 1;
		lastIds.put(table, id);
		row.put("id", String.valueOf(id));
		table.add(row);
		return row;
	}

	/** The first row whose key holds value, or null. */
	public static synchronized Map<String, String> find(List<Map<String, String>> table, String key, String value)
	{
		for (Map<String, String> row : table) {
			if (value != null && value.equals(row.get(key)))
				return row;
		}
		return null;
	}

	/** The rows whose key holds value, in table order. */
	public static synchronized List<Map<String, String>> where(List<Map<String, String>> table, String key, String value)
	{
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table) {
			if (value != null && value.equals(row.get(key)))
				rows.add(row);
		}
		return rows;
	}

	/** A new user with every field the app reads; mid is the device id the chat account is named after. */
	public static synchronized Map<String, String> newUser(String phone, String pwd, String mid)
	{
		String now = now();
		Map<String, String> user = insert(users, row("user", phone, "pwd", pwd, "mid", mid,
				"hx", mid.replace("-", ""), "hxmm", mid, "is_sh", "0", "sh", "0", "qx", "0", "lxr", "", "nc", "",
				"line", "1", "sex", "", "zfb", "", "weixin", "", "sj", phone, "sfz", "", "ndizi", "", "fw", "",
				"fwxm", "", "fanwei", "", "qm", "", "addtime", now, "uptime", now, "money_yu", "0", "jf_yu", "0",
				"ip", "", "lat", "", "lng", "", "dz", ""));
		user.put("gh", String.valueOf(10000 + Integer.parseInt(user.get("id"))));
		return user;
	}

	public static String now()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
