package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;

import backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** Contact us, from the older personal centre: the hotline, QQ, company and address as the server gives them. */
public class ContactJobTest extends RobolectricBase
{
	private static String text(LianxiActivity screen, int id)
	{
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheContactDetails()
	{
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.lianxiwomen).performClick();
		Intent contact = shadowOf(mine).getNextStartedActivity();
		final LianxiActivity screen = Robolectric.buildActivity(LianxiActivity.class, contact).setup().get();
		waitFor(() -> text(screen, R.id.fuwurexian).equals(Store.site.get("dh")));
		assertEquals(Store.site.get("qq"), text(screen, R.id.fuwuqq));
		assertEquals(Store.site.get("company"), text(screen, R.id.dizhi));
		assertEquals(Store.site.get("url"), text(screen, R.id.luxian));
	}

	@Test
	public void saysSoWhenTheServerHasNoCompany()
	{
		Store.site.put("company", "");
		Robolectric.buildActivity(LianxiActivity.class).setup();
		waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
	}
}
