/*
 * Tests the service browsing chain from FuWuActivity to DetailFuWuActivity to a provider page.
 * Providers are seeded through Listings.provider, and distances are measured from a position of
 * 30.0_104.0 stored before each test. providersOf builds the intent FuWuActivity would send, so
 * DetailFuWuActivity can be opened directly. The tests cover distance ordering and labels, the
 * page each template opens, an empty sub-category, a missing position and the loading dialog when
 * offline.
 */
package com.hyphenate.chatuidemo.fuwu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.belderio.update.IsLogin;
import com.belderio.update.XinxiDB;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.ui.ChaoshiActivity;
import com.hyphenate.chatuidemo.ui.LvYouActivity;
import com.hyphenate.chatuidemo.ui.MeirongActivity;
import com.hyphenate.chatuidemo.ui.RenCaiActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Listings;
import testsupport.RobolectricBase;

/** J17: a service kind's sub-categories, then the providers of one, nearest first, then a provider's page. */
public class BrowseCategoryJobTest extends RobolectricBase
{
	@Before
	public void here()
	{
		// Every test here measures from this stored position unless it overwrites it.
		IsLogin.saveJingweidu(RuntimeEnvironment.getApplication(), "30.0_104.0");
	}

	@Test
	public void aKindShowsItsSubCategoriesAndTheirProvidersNearestFirst()
	{
		Listings.provider("16", "张三", "男", 30.01, 104.0);
		// This provider lies due east of the stored position. 0.0105° of longitude at latitude 30
		// is about 1113.19 × 10.5 × 0.866 ≈ 1012 m, nearer than 张三's 0.01° of latitude at 1113 m.
		Map<String, String> nearest = Listings.provider("16", "李四", "女", 30.0, 104.0105);
		Listings.provider("16", "王五", "男", 30.02, 104.0);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), FuWuActivity.class).putExtra("id", "3").putExtra("name", "安装维修");
		FuWuActivity kinds = Robolectric.buildActivity(FuWuActivity.class, start).setup().get();
		ListView subCategories = kinds.findViewById(R.id.list_leibie1);
		waitFor(() -> subCategories.getAdapter() != null);
		assertEquals("家电维修", ((XinxiDB) subCategories.getAdapter().getItem(1)).getTitle());
		// the header shows this kind's own intro
		assertEquals("家电维修、水电安装、管道疏通", text(kinds, R.id.cod));

		subCategories.performItemClick(null, 1, 1);
		DetailFuWuActivity providers = open(kinds, DetailFuWuActivity.class);
		ListView rows = providers.findViewById(R.id.lv_fuwu_leibie2);
		waitFor(() -> rows.getAdapter() != null);
		// Rows show a title from the sex and whole metres, nearest first: 1012, 1113, 2226.
		assertEquals(Arrays.asList("李女士 1012米", "张先生 1113米", "王先生 2226米"), Listings.shown(rows));

		rows.performItemClick(null, 0, 0);
		Intent page = started(providers);
		assertEquals(MeirongActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(nearest.get("id"), page.getStringExtra("id"));
		// The distance extra keeps the unrounded value, 1012.26, while the row shows 1012.
		assertEquals(1012.26, page.getDoubleExtra("distance", 0), 0.001);
	}

	/** The rule of the detail reply's mb: 1 service, 2 shop, 3 talent, 4 travel page. */
	@Test
	public void aProviderOpensThePageOfItsTemplate()
	{
		String[][] cases = { { "12", MeirongActivity.class.getName() }, { "229", ChaoshiActivity.class.getName() },
				{ "127", RenCaiActivity.class.getName() }, { "22", LvYouActivity.class.getName() } };
		// Each pass adds a provider under another cat_id and opens a fresh list for it. The cat_id
		// is the assertion message, so a failure names its case.
		for (String[] c : cases) {
			Listings.provider(c[0], "赵六", "男", 30.01, 104.0);
			DetailFuWuActivity providers = Robolectric.buildActivity(DetailFuWuActivity.class, providersOf(c[0])).setup().get();
			ListView rows = providers.findViewById(R.id.lv_fuwu_leibie2);
			waitFor(() -> rows.getAdapter() != null);
			rows.performItemClick(null, 0, 0);
			assertEquals(c[0], c[1], started(providers).getComponent().getClassName());
		}
	}

	@Test
	public void aSubCategoryWithoutProvidersShowsAnEmptyList()
	{
		Listings.provider("10", "张三", "男", 30.01, 104.0);
		DetailFuWuActivity providers = Robolectric.buildActivity(DetailFuWuActivity.class, providersOf("11")).setup().get();
		ListView rows = providers.findViewById(R.id.lv_fuwu_leibie2);
		waitFor(() -> rows.getAdapter() != null);
		// A further second of idling gives any late reply time to arrive before the test checks
		// that the list stays empty and the dialog is closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, rows.getAdapter().getCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void providersAreListedWhileNoPositionIsStored()
	{
		// An empty position string must not stop the list: the single provider is still shown.
		IsLogin.saveJingweidu(RuntimeEnvironment.getApplication(), "");
		Listings.provider("16", "张三", "男", 30.01, 104.0);
		DetailFuWuActivity providers = Robolectric.buildActivity(DetailFuWuActivity.class, providersOf("16")).setup().get();
		ListView rows = providers.findViewById(R.id.lv_fuwu_leibie2);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(1, rows.getAdapter().getCount());
	}

	/** With the server out of reach the list of a sub-category, or of a supermarket's, closes its loading dialog. */
	@Test
	public void theLoadingDialogClosesWhenTheServerIsOutOfReach()
	{
		offline(() -> {
			// providersOf sends 229 with isChaoshi 1, so both the plain list and the supermarket
			// list are covered.
			for (String catId : new String[] { "11", "229" }) {
				Robolectric.buildActivity(DetailFuWuActivity.class, providersOf(catId)).setup();
				waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			}
		});
	}

	/** The extras FuWuActivity starts the provider list of a sub-category with. */
	private static Intent providersOf(String catId)
	{
		ArrayList<XinxiDB> kinds = new ArrayList<XinxiDB>();
		// listkinds holds one XinxiDB built from catId, the only entry that leibiexuan 0 can refer
		// to.
		kinds.add(new XinxiDB(catId, "子类", "0", ""));
		// str and kind_id both carry catId; isChaoshi is 1 only for 229.
		return new Intent(RuntimeEnvironment.getApplication(), DetailFuWuActivity.class).putExtra("str", catId)
				.putExtra("kind_id", catId).putExtra("first_name", "子类").putExtra("isChaoshi", catId.equals("229") ? "1" : "0")
				.putExtra("leibiexuan", 0).putParcelableArrayListExtra("listkinds", kinds);
	}
}
