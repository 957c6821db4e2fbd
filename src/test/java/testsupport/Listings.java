package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;

import backend.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Providers for the browse and order tests: a listing kept as the publishing and shop routes keep one, its page, its row. */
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

	/** Starts the page with the extras DetailFuWuActivity gives it for the listing, plus more as key, value, … */
	public static <T extends Activity> T open(Class<T> page, Map<String, String> listing, String... more)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("id", listing.get("id"))
				.putExtra("cid", listing.get("cat_id")).putExtra("fid", listing.get("fid")).putExtra("gh", listing.get("gh"))
				.putExtra("line", "1").putExtra("distance", 1113.19);
		for (int i = 0; i + 1 < more.length; i += 2)
			intent.putExtra(more[i], more[i + 1]);
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	/** Each row of a providers list as it shows: the name and the distance. */
	public static List<String> shown(ListView list)
	{
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			shown.add(((TextView) row.findViewById(R.id.name_name)).getText() + " " + ((TextView) row.findViewById(R.id.mi)).getText());
		}
		return shown;
	}
}
