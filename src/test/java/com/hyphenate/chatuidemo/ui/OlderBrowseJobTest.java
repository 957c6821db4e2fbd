/*
 * Checks two older category browsers, AllKindsActivity and JiazhenFuwuActivity, against one
 * provider listing stored before each test. Each screen fills list_leibie1 with sub-kinds, and
 * picking one fills list_leibie2 with providers and their distance from the user's saved position.
 * Tapping a provider starts MeirongActivity. openTheFirstKindsProvider drives that path for both
 * screens, and start opens either screen for category 1, 家政服务. The talent-services variant
 * switches groups with the first_2 and first_3 tabs and shows each group's intro in cod.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belderio.update.IsLogin;
import com.belderio.update.XinxiDB;
import com.hyphenate.chatuidemo.R;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.Listings;
import testsupport.RobolectricBase;

/** The older category browsers show the same providers and open the same pages. */
public class OlderBrowseJobTest extends RobolectricBase
{
	/**
	 * The provider listing created before each test; the provider page receives its id.
	 */
	private Map<String, String> service;

	@Before
	public void aProvider()
	{
		// Latitude and longitude joined by "_"; the provider sits 0.01 degree further north, and
		// 0.01 × π/180 × 6,378,137 m gives the 1113.19 m that the list shows.
		IsLogin.saveJingweidu(RuntimeEnvironment.getApplication(), "30.0_104.0");
		service = Listings.provider("10", "李四", "女", 30.01, 104.0, "fanwei", "武侯区");
	}

	@Test
	public void allKindsListsAKindsProvidersAndSaysWhenThereAreNone()
	{
		AllKindsActivity kinds = start(AllKindsActivity.class);
		assertEquals(service.get("id"), openTheFirstKindsProvider(kinds).getStringExtra("id"));

		((ListView) kinds.findViewById(R.id.list_leibie1)).performItemClick(null, 1, 1);
		waitFor(() -> kinds.findViewById(R.id.list_leibie2).getVisibility() == View.GONE);
		assertEquals("保姆、月嫂、钟点工，上门服务", text(kinds, R.id.cod));
	}

	@Test
	public void allKindsStripNamesTheTalentGroupsAndListsTheChosenOnesKinds()
	{
		// id "0" with the name 人才服务 selects the talent groups: first_2 names the first group and
		// list_leibie1 holds its jobs as XinxiDB items.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllKindsActivity.class).putExtra("id", "0").putExtra("name", "人才服务");
		AllKindsActivity kinds = Robolectric.buildActivity(AllKindsActivity.class, intent).setup().get();
		ListView subCategories = kinds.findViewById(R.id.list_leibie1);
		waitFor(() -> subCategories.getAdapter() != null);
		assertEquals("餐饮酒店", text(kinds, R.id.first_2));
		assertEquals("销售代表", ((XinxiDB) subCategories.getAdapter().getItem(0)).getTitle());

		// Tapping first_3 switches to the next group, so the list reloads with 普工 first and cod
		// shows that group's intro.
		kinds.findViewById(R.id.first_3).performClick();
		waitFor(() -> ((XinxiDB) subCategories.getAdapter().getItem(0)).getTitle().equals("普工"));
		assertEquals("普工、电工、焊工", text(kinds, R.id.cod));
	}

	@Test
	public void jiazhenListsAKindsProvidersAndOpensTheirPage()
	{
		JiazhenFuwuActivity kinds = start(JiazhenFuwuActivity.class);
		openTheFirstKindsProvider(kinds);
		// This screen's sub-kind list holds plain strings rather than XinxiDB items, and the
		// screen finishes once it starts the provider page.
		assertEquals("保姆", ((ListView) kinds.findViewById(R.id.list_leibie1)).getAdapter().getItem(0));
		assertTrue(kinds.isFinishing());
	}

	@Test
	public void jiazhenTalentPageShowsTheChosenGroupsIntro()
	{
		// This screen picks the talent variant from the name 人才服务类 alone, with no id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiazhenFuwuActivity.class).putExtra("name", "人才服务类");
		JiazhenFuwuActivity kinds = Robolectric.buildActivity(JiazhenFuwuActivity.class, intent).setup().get();
		ListView subCategories = kinds.findViewById(R.id.list_leibie1);
		waitFor(() -> subCategories.getAdapter() != null && text(kinds, R.id.first_3).equals("普工技工"));
		assertEquals("销售、客服人才", text(kinds, R.id.cod));

		kinds.findViewById(R.id.first_3).performClick();
		waitFor(() -> subCategories.getAdapter().getItem(0).equals("普工"));
		assertEquals("普工、电工、焊工", text(kinds, R.id.cod));
	}

	/** A kind picked while the server is out of reach closes its loading dialog. */
	@Test
	public void allKindsClosesTheLoadingDialogWhenTheServerIsOutOfReach()
	{
		AllKindsActivity kinds = start(AllKindsActivity.class);
		ListView subCategories = kinds.findViewById(R.id.list_leibie1);
		waitFor(() -> subCategories.getAdapter() != null);
		offline(() -> {
			// The click starts a load that cannot reach the server; the test passes only if the
			// dialog is then dismissed.
			subCategories.performItemClick(null, 0, 0);
			waitFor(() -> !kinds.wait.isShowing());
		});
	}

	/** A supermarket opened while no position was stored is listed, without a distance. */
	@Test
	public void allKindsListsASupermarketWithoutAPosition()
	{
		// A supermarket owner in category 229 with empty lat and lng; its row shows the name and
		// an empty content text where a distance would go.
		Listings.provider("229", "钱老板", "男", 0, 0, "lat", "", "lng", "", "sname", "好邻居便利店");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllKindsActivity.class).putExtra("id", "228").putExtra("name", "超市配送");
		AllKindsActivity kinds = Robolectric.buildActivity(AllKindsActivity.class, intent).setup().get();
		ListView subCategories = kinds.findViewById(R.id.list_leibie1);
		waitFor(() -> subCategories.getAdapter() != null);
		subCategories.performItemClick(null, 0, 0);
		ListView rows = kinds.findViewById(R.id.list_leibie2);
		// Counts laid-out children rather than adapter items, so the row is bound before its texts
		// are read.
		waitFor(() -> rows.getChildCount() == 1);
		assertEquals("钱老板|", text(rows.getChildAt(0), R.id.name_name) + "|" + text(rows.getChildAt(0), R.id.content));
	}

	/** Picks the first kind, checks that it lists the provider, taps the row and returns the provider page it starts. */
	private static Intent openTheFirstKindsProvider(Activity kinds)
	{
		ListView subCategories = kinds.findViewById(R.id.list_leibie1);
		waitFor(() -> subCategories.getAdapter() != null);
		ListView rows = kinds.findViewById(R.id.list_leibie2);
		// The provider adapter appears only once the clicked kind's providers have loaded.
		subCategories.performItemClick(null, 0, 0);
		waitFor(() -> rows.getAdapter() != null);
		// shown gives each row as text; the stored name and sex appear as 李女士, followed by the
		// distance.
		assertEquals(Arrays.asList("李女士 1113.19米"), Listings.shown(rows));
		rows.performItemClick(null, 0, 0);
		Intent page = started(kinds);
		assertEquals(MeirongActivity.class.getName(), page.getComponent().getClassName());
		return page;
	}

	private static <T extends Activity> T start(Class<T> screen)
	{
		// Every screen opened here gets category id 1 named 家政服务.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "1").putExtra("name", "家政服务");
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
