/*
 * Fills the publish form FabuXinxiActivity for a 家政服务 row while logged in, and checks what reaches
 * Store.listings. open builds the form with the menu's id and name extras, waits for the service
 * items and the publish button, and fills every field except the price, which each test sets
 * itself. The tests cover a plain publish, the price checks and the SMS code a different phone
 * needs.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.hyphenate.chatuidemo.R;

import backend.Backend;
import backend.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** Publishing a service info (家政服务) from the publish menu's row: the form, the price, the SMS check. */
public class PublishServiceJobTest extends RobolectricBase
{
	/** Opens the form as the menu does and fills it all but the price (the name shown is the user's); waits for the items and the publish button. */
	private static FabuXinxiActivity open()
	{
		final FabuXinxiActivity screen = Robolectric.buildActivity(FabuXinxiActivity.class,
				new Intent().putExtra("id", "1").putExtra("name", "家政服务")).setup().get();
		final Spinner items = screen.findViewById(R.id.zhuce_fuwuxiangmu);
		// The items spinner fills from the server and the publish button gets its listener only
		// later, so both are waited for before anything is typed.
		waitFor(() -> items.getCount() == 3 && screen.findViewById(R.id.fabujinali).hasOnClickListeners());
		items.setSelection(1);
		// Runs the spinner's selection callback before the form is filled.
		shadowOf(screen.getMainLooper()).idle();
		type(screen, R.id.zhuce_xinming, "王小明");
		type(screen, R.id.zhuce_jiage_danwei, "元/小时");
		type(screen, R.id.zhuce_quyu, "城东区");
		type(screen, R.id.zhuce_fanwei2, "十公里内");
		type(screen, R.id.zhuce_shuoming, "十年经验，照顾老人");
		return screen;
	}

	@Test
	public void publishesAServiceInfoAndShowsMyPublications()
	{
		Map<String, String> user = logIn();
		FabuXinxiActivity screen = open();
		type(screen, R.id.zhuce_jiage, "80");
		screen.findViewById(R.id.fabujinali).performClick();
		// A successful publish moves on to LiebiaoActivity, and the listing is then found by the
		// user's id.
		assertEquals(LiebiaoActivity.class.getName(), started(screen).getComponent().getClassName());
		Map<String, String> listing = Store.find(Store.listings, "uid", user.get("id"));
		assertEquals("11", listing.get("cat_id"));// 月嫂, the second item of 家政服务
		assertEquals("1", listing.get("fid"));
		assertEquals("王小明|男|13800000001|80|元/小时|城东区|十公里内|十年经验，照顾老人",
				String.join("|", listing.get("lxr"), listing.get("sex"), listing.get("sj"), listing.get("money"),
						listing.get("money_dw"), listing.get("quyu"), listing.get("fanwei"), listing.get("code")));
	}

	@Test
	public void anEmptyPriceStopsThePublishAndAPriceKeepsTwoDecimals()
	{
		logIn();
		FabuXinxiActivity screen = open();
		// Without a price the publish stops with a toast before anything is sent.
		screen.findViewById(R.id.fabujinali).performClick();
		assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.zhuce_jiage, "12.345");
		// The price field cuts input to two decimals: 12.345 becomes 12.34, not the rounded 12.35,
		// and the stored money matches.
		assertEquals("12.34", text(screen, R.id.zhuce_jiage));
		screen.findViewById(R.id.fabujinali).performClick();
		waitFor(() -> !Store.listings.isEmpty());
		assertEquals("12.34", Store.listings.get(0).get("money"));
	}

	@Test
	public void anotherPhoneNeedsTheCodeSentToIt()
	{
		logIn();
		FabuXinxiActivity screen = open();
		type(screen, R.id.zhuce_jiage, "80");
		type(screen, R.id.zhuce_shoujihao, "13900000002");
		// A phone other than the one the listing otherwise gets (13800000001 in the first test)
		// shows the code field.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.yanzhenma_id).getVisibility());
		screen.findViewById(R.id.fasong).performClick();
		// Sending records the code on the backend, where Backend.lastSms reads it back below.
		waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));

		type(screen, R.id.yanzhengma, "1234567");// codes have 6 digits
		screen.findViewById(R.id.fabujinali).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// With the wrong code nothing opens and nothing is stored.
		assertNull(shadowOf(screen).peekNextStartedActivity());
		assertEquals(0, Store.listings.size());

		type(screen, R.id.yanzhengma, Backend.lastSms("13900000002"));
		type(screen, R.id.zhuce_jiage, "");// the right code doesn't excuse an empty field
		screen.findViewById(R.id.fabujinali).performClick();
		assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.zhuce_jiage, "80");
		screen.findViewById(R.id.fabujinali).performClick();
		// This time the publish goes through, leaving one listing with the new phone and a price
		// of 80.
		started(screen);
		assertEquals("13900000002", Store.listings.get(0).get("sj"));
		assertEquals("1|80", Store.listings.size() + "|" + Store.listings.get(0).get("money"));
	}
}
