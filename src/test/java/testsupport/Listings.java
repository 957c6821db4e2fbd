package testsupport;

import backend.Store;

import java.util.Map;
import java.util.UUID;

/** Providers for the browse tests: a listing of a sub-category kept as the publishing and shop routes keep one. */
public class Listings
{
	private static int phones;

	/** A new user's listing in the sub-category catId at (lat, lng); more fields as key, value, … */
	public static Map<String, String> provider(String catId, String lxr, String sex, double lat, double lng, String... fields)
	{
		Map<String, String> owner = Store.newUser(String.format("139%08d", ++phones), "123456", UUID.randomUUID().toString());
		Map<String, String> cat = Store.find(Store.categories, "id", catId);
		Map<String, String> listing = Store.row("uid", owner.get("id"), "cat_id", catId, "fid", cat.get("fid"),
				"cat", cat.get("title"), "mb", cat.get("mb"), "lxr", lxr, "sex", sex, "sj", owner.get("user"),
				"gh", owner.get("gh"), "lat", String.valueOf(lat), "lng", String.valueOf(lng), "money", "80",
				"money_dw", "次", "money_yun", "", "zt", "0", "code", "", "fanwei", "", "quyu", "", "sname", "",
				"addtime", Store.now());
		for (int i = 0; i + 1 < fields.length; i += 2)
			listing.put(fields[i], fields[i + 1]);
		return Store.insert(Store.listings, listing);
	}
}
