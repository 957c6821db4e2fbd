package testsupport;

import android.content.Context;

import com.belderio.update.IsLogin;

import backend.Store;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** For the shop tests: a user's shop already open. */
public class Shops
{
	/** The user's shop in the sub-category catId as add_chaoshi/ keeps one, its id saved as the app saves it. */
	public static Map<String, String> open(Map<String, String> user, String catId, String sname)
	{
		Map<String, String> cat = Store.find(Store.categories, "id", catId);
		Map<String, String> shop = Store.insert(Store.listings, Store.row("uid", user.get("id"), "cat_id", catId,
				"fid", cat.get("fid"), "cat", cat.get("title"), "mb", cat.get("mb"), "sname", sname,
				"lxr", user.get("lxr"), "sex", user.get("sex"), "sj", user.get("user"), "gh", user.get("gh"),
				"lat", "", "lng", "", "zt", "0", "addtime", Store.now()));
		Context context = RuntimeEnvironment.getApplication();
		if (cat.get("fid").equals("228"))
			IsLogin.saveChaoshiId(context, shop.get("id"));
		else
			IsLogin.saveFuWuId(context, shop.get("id"));
		return shop;
	}
}
