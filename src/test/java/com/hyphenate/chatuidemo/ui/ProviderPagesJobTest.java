/*
 * Opens each kind of provider page on a listing made by Listings.provider and checks that what it
 * shows matches the stored values, for a supermarket, a service, a talent and a travel provider.
 * Taps on a supermarket row update the running total and open the item's picture screen, and the
 * travel page opens its car photos. Two more tests cover a server that cannot be reached, where
 * each page must dismiss its loading dialog and leave its name empty, and listings whose lat and
 * lng are blank strings.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.R;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import testsupport.Listings;
import testsupport.RobolectricBase;

/** J19, J20, J22: each provider page shows what the server holds for the listing. */
public class ProviderPagesJobTest extends RobolectricBase
{
	@Before
	public void here()
	{
		// Gives the viewer a position near the providers at 30.01, 104.0; no login is done in
		// these tests.
		IsLogin.saveJingweidu(RuntimeEnvironment.getApplication(), "30.0_104.0");
	}

	@Test
	public void aSupermarketShowsItsGoodsAndTheRunningTotal()
	{
		Map<String, String> shop = Listings.provider("229", "钱老板", "男", 30.01, 104.0, "sname", "好邻居便利店");
		// 矿泉水 costs 2 and carries 550ml as its code, which the picture screen receives below.
		Store.insert(Store.goods, Store.row("grid", shop.get("id"), "uid", shop.get("uid"), "title", "矿泉水", "money", "2", "code", "550ml", "img", ""));
		Store.insert(Store.goods, Store.row("grid", shop.get("id"), "uid", shop.get("uid"), "title", "面包", "money", "5", "code", "", "img", ""));
		ChaoshiActivity page = Listings.open(ChaoshiActivity.class, shop, "fid", "228");
		ListView goods = page.findViewById(R.id.chaoshi_list);
		// The adapter is set only after the goods load, so checking earlier could find an empty
		// page.
		waitFor(() -> goods.getAdapter() != null);
		assertEquals("好邻居便利店", text(page, R.id.first_name));
		assertEquals(2, goods.getAdapter().getCount());

		View water = goods.getAdapter().getView(0, null, goods);
		assertEquals("矿泉水", text(water, R.id.chaoshi_name));
		water.findViewById(R.id.chaoshi_xuanzhe).performClick();
		// Selecting and then tapping 加 twice bring the quantity to 3, and the total shows 3 × 2 as
		// 6.0 with ￥ after the number.
		water.findViewById(R.id.chaoshi_jia).performClick();
		water.findViewById(R.id.chaoshi_jia).performClick();
		assertEquals("3", text(water, R.id.chaoshi_suliang));
		assertEquals("6.0￥", text(page, R.id.chaoshi_yuanjia));

		water.findViewById(R.id.chaoshi_tupian).performClick();
		Intent picture = shadowOf(page).getNextStartedActivity();
		assertEquals(MyActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals("550ml", picture.getStringExtra("code"));
	}

	@Test
	public void aServiceShowsItsProviderPriceAndDescription()
	{
		Map<String, String> service = Listings.provider("10", "李四", "女", 30.01, 104.0, "code", "住家保姆", "fanwei", "武侯区", "quyu", "成都");
		MeirongActivity page = Listings.open(MeirongActivity.class, service);
		// 李四 with 女 is shown as 李女士 only after the page's data has loaded, so the name serves as
		// the ready signal.
		waitFor(() -> text(page, R.id.name).equals("李女士"));
		assertEquals("￥80(次)", text(page, R.id.chaoshi_jiage_danwei));
		// The description is 说明: followed by a category name, two spaces and the listing's code.
		assertEquals("说明:保姆  住家保姆", text(page, R.id.meirong_text));
		assertEquals("武侯区", text(page, R.id.my_fanwei));
	}

	@Test
	public void aTalentShowsTheirResume()
	{
		Map<String, String> talent = Listings.provider("127", "周八", "女", 30.01, 104.0, "zt", "2", "xinzi", "6000",
				"xueli", "本科", "jyan", "5", "chusheng", "1990", "quyu", "高新区", "code", "认真负责");
		RenCaiActivity page = Listings.open(RenCaiActivity.class, talent, "istalent", "istalent");
		waitFor(() -> text(page, R.id.name).equals("周女士"));
		assertEquals("6000", text(page, R.id.xinzi_suiping));
		assertEquals("本科", text(page, R.id.xueli));
		assertEquals("1990", text(page, R.id.chusheng_nianfen));
		assertEquals("高新区", text(page, R.id.qiuzhi_quyu));
	}

	@Test
	public void aTravelProviderShowsItsPricesAndOpensItsCarPhotos()
	{
		Map<String, String> travel = Listings.provider("22", "郑师傅", "男", 30.01, 104.0, "money", "3", "money_yun", "10", "code", "七座商务车");
		LvYouActivity page = Listings.open(LvYouActivity.class, travel, "detailname", "旅游包车");
		waitFor(() -> text(page, R.id.name).equals("郑先生"));
		// money 3 and money_yun 10 show as ￥3 and ￥10 in separate fields, the second under
		// qibujia.
		assertEquals("￥3", text(page, R.id.chaoshi_jiage_danweis));
		assertEquals("￥10", text(page, R.id.qibujia));

		// The outside-photo button passes the listing id and q=cw to the picture screen.
		page.findViewById(R.id.chewai).performClick();
		Intent photo = shadowOf(page).getNextStartedActivity();
		assertEquals(LvYouClickPictureActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals(travel.get("id"), photo.getStringExtra("id"));
		assertEquals("cw", photo.getStringExtra("q"));
	}

	/** With the server out of reach each page closes its loading dialog and shows nothing. */
	@Test
	public void pagesCloseTheirLoadingDialogWhenTheServerIsOutOfReach()
	{
		Map<String, String> listing = Listings.provider("22", "郑师傅", "男", 30.01, 104.0);
		// Inside offline the backend cannot be reached, so every page load fails.
		offline(() -> {
			for (Class<? extends Activity> page : Arrays.asList(LvYouActivity.class, RenCaiActivity.class, MeirongActivity.class)) {
				Activity shown = Listings.open(page, listing);
				// The pages are opened one after another, so the latest dialog is the one this
				// page opened, and it must end hidden.
				waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
				// No data arrived, so the name view stays empty.
				assertEquals("", text(shown, R.id.name));
			}
		});
	}

	/** A listing published before its owner had a position comes without coordinates. */
	@Test
	public void pagesOfAProviderWithoutAPositionOpen()
	{
		// Blank lat and lng strings replace the 0, 0 coordinates, so both pages must open with no
		// position.
		Map<String, String> travel = Listings.provider("22", "郑师傅", "男", 0, 0, "lat", "", "lng", "");
		LvYouActivity trip = Listings.open(LvYouActivity.class, travel, "detailname", "旅游包车");
		waitFor(() -> text(trip, R.id.name).equals("郑先生"));
		Map<String, String> talent = Listings.provider("127", "周八", "女", 0, 0, "lat", "", "lng", "", "xinzi", "6000");
		RenCaiActivity resume = Listings.open(RenCaiActivity.class, talent, "istalent", "istalent");
		waitFor(() -> text(resume, R.id.name).equals("周女士"));
		assertEquals("6000", text(resume, R.id.xinzi_suiping));
	}
}
