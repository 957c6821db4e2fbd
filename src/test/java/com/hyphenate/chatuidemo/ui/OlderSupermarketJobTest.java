/*
 * Checks MineFirshtChaoShiActivity, which opens a supermarket. A filled form starts
 * GoodsListActivity as soon as next_btn is pressed. The add request then stores the shop in
 * Store.listings, and the shop's id is saved through IsLogin. An empty shop name stops at a toast
 * before any screen starts.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;


import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.R;

import backend.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** The older supermarket form (MineFirshtChaoShiActivity), which reads add_chaoshi/'s answer as JSON. */
public class OlderSupermarketJobTest extends RobolectricBase
{
	@Test
	public void opensASupermarketFromTheOlderForm()
	{
		Map<String, String> user = logIn();
		MineFirshtChaoShiActivity screen = Robolectric.buildActivity(MineFirshtChaoShiActivity.class).setup().get();
		type(screen, R.id.chaoshi_name, "好又多超市");
		type(screen, R.id.zhuce_xinming, "王小明");
		screen.findViewById(R.id.next_btn).performClick();
		// The goods list starts right after the click, before the reply; the toast and the Store
		// row are polled afterwards.
		assertEquals(GoodsListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> shop = Store.find(Store.listings, "uid", user.get("id"));
		// The shop is a listing in category 229 under parent 228, named by sname.
		assertEquals("229|228|好又多超市", String.join("|", shop.get("cat_id"), shop.get("fid"), shop.get("sname")));
		// The new listing's id is kept as the user's supermarket id.
		assertEquals(shop.get("id"), IsLogin.getChaoshiId(screen));
	}

	@Test
	public void anEmptyShopNameStaysOnTheForm()
	{
		logIn();
		MineFirshtChaoShiActivity screen = Robolectric.buildActivity(MineFirshtChaoShiActivity.class).setup().get();
		type(screen, R.id.zhuce_xinming, "王小明");
		screen.findViewById(R.id.next_btn).performClick();
		// The check runs before any request: the toast shows at once and no screen is started.
		assertEquals("请输入超市名称", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
