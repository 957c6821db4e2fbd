/*
 * Tests the contact screen LianxiActivity, opened from MineActivity's row, which shows the site
 * details fetched from Store.site. Two tests cover the failure routes: no network with nothing
 * cached leaves the fields empty, and an empty company value or an unreachable server each raise
 * 服务器异常.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;


import com.hyphenate.chatuidemo.R;

import backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** Contact us, from the older personal centre: the hotline, QQ, company and address as the server gives them. */
public class ContactJobTest extends RobolectricBase
{
	@Test
	public void showsTheContactDetails()
	{
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.lianxiwomen).performClick();
		final LianxiActivity screen = open(mine, LianxiActivity.class);
		// The details arrive asynchronously; waiting on the hotline ensures the whole response is
		// in before the other fields are read.
		waitFor(() -> text(screen, R.id.fuwurexian).equals(Store.site.get("dh")));
		assertEquals(Store.site.get("qq"), text(screen, R.id.fuwuqq));
		// Each view maps to one site key: dizhi shows company and luxian shows url.
		assertEquals(Store.site.get("company"), text(screen, R.id.dizhi));
		assertEquals(Store.site.get("url"), text(screen, R.id.luxian));
	}

	/** Offline, with nothing fetched before: the screen opens with the fields empty. */
	@Test
	public void opensOfflineBeforeAnythingIsCached()
	{
		ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Clearing both the active network and the Wi-Fi entry makes any connectivity check report
		// no connection.
		shadowOf(net).setActiveNetworkInfo(null);
		shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		LianxiActivity screen = Robolectric.buildActivity(LianxiActivity.class).setup().get();
		// Runs the screen's start-up work so the empty field is its settled state, not its state
		// before loading.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", text(screen, R.id.fuwurexian));
	}

	@Test
	public void saysSoWhenTheServerHasNoCompanyOrIsOutOfReach()
	{
		// An empty company is treated as a server error.
		Store.site.put("company", "");
		Robolectric.buildActivity(LianxiActivity.class).setup();
		waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
		// Clears the first toast; otherwise the offline wait would pass at once on the same text.
		ShadowToast.reset();
		offline(() -> {
			Robolectric.buildActivity(LianxiActivity.class).setup();
			waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
		});
	}
}
