/*
 * Drives ShangjiaFabuActivity through Robolectric in two tests. The first fills six fields, taps
 * fabujinali, then checks the toast and the listing stored under the logged-in user's id. The
 * second opens the form with id and cid extras and reads the zhuce_gangwei spinner.
 */
package com.hyphenate.chatuidemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;


import backend.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** The older merchant screen (ShangjiaFabuActivity) publishes an entry through the same route. */
public class MerchantPublishJobTest extends RobolectricBase
{
	@Test
	public void publishesAMerchantEntry()
	{
		Map<String, String> user = logIn();
		final ShangjiaFabuActivity screen = Robolectric.buildActivity(ShangjiaFabuActivity.class).setup().get();
		type(screen, R.id.zhuce_xinming, "刘老板");
		type(screen, R.id.zhuce_shoujihao, "13800000001");
		type(screen, R.id.zhuce_quyu, "城北区");
		type(screen, R.id.zhuce_nianfen, "2010");
		type(screen, R.id.zhuce_xueli, "连锁超市");
		type(screen, R.id.zhuce_pinjia, "生鲜齐全");
		screen.findViewById(R.id.fabujinali).performClick();
		// The toast and Store are read only after the screen starts finishing, which marks the
		// publish as done.
		waitFor(screen::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> listing = Store.find(Store.listings, "uid", user.get("id"));
		// Five stored fields are joined with | so that one assertion covers them all. zt is
		// expected as 3, and the rest echo typed text under other keys: zhuce_quyu's text lands in
		// fanwei, zhuce_nianfen's in quyu and zhuce_xueli's in mingc.
		assertEquals("3|刘老板|城北区|2010|连锁超市", String.join("|", listing.get("zt"), listing.get("lxr"),
				listing.get("fanwei"), listing.get("quyu"), listing.get("mingc")));
	}

	@Test
	public void theEditFormWithoutALocalCopyOffersTheServices()
	{
		logIn();
		ShangjiaFabuActivity screen = Robolectric.buildActivity(ShangjiaFabuActivity.class,
				new Intent().putExtra("id", 1).putExtra("cid", "91")).setup().get();
		// Idling the main looper runs the queued work before the spinner is read, so the selection
		// reflects what loaded after setup.
		shadowOf(screen.getMainLooper()).idle();
		assertEquals("超市", ((Spinner) screen.findViewById(R.id.zhuce_gangwei)).getSelectedItem());
	}
}
