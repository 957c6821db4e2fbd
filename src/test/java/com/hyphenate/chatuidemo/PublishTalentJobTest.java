package com.hyphenate.chatuidemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.hyphenate.chatuidemo.ui.LiebiaoActivity;

import backend.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** Publishing a talent entry (人才) from the publish menu's row. */
public class PublishTalentJobTest extends RobolectricBase
{
	@Test
	public void publishesATalentEntryAndShowsMyPublications()
	{
		Map<String, String> user = logIn();
		final FabuShowActivity screen = Robolectric.buildActivity(FabuShowActivity.class,
				new Intent().putExtra("id", "0")).setup().get();
		final Spinner groups = screen.findViewById(R.id.zhuce_gangwei);
		final Spinner jobs = screen.findViewById(R.id.zhuce_gangwei2);
		waitFor(() -> groups.getCount() == 9 && screen.findViewById(R.id.fabujinali).hasOnClickListeners());
		groups.setSelection(1);// 餐饮酒店
		waitFor(() -> jobs.getCount() == 2);
		jobs.setSelection(1);// 服务员
		shadowOf(screen.getMainLooper()).idle();
		type(screen, R.id.zhuce_xinming, "李红");
		type(screen, R.id.zhuce_quyu, "城西区");
		type(screen, R.id.zhuce_nianfen, "1990");
		type(screen, R.id.zhuce_xueli, "高中");
		((Spinner) screen.findViewById(R.id.zhuce_xinzi)).setSelection(2);
		((Spinner) screen.findViewById(R.id.worksYears)).setSelection(1);
		type(screen, R.id.zhuce_pinjia, "吃苦耐劳");
		shadowOf(screen.getMainLooper()).idle();

		screen.findViewById(R.id.fabujinali).performClick();
		assertEquals(LiebiaoActivity.class.getName(), started(screen).getComponent().getClassName());
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> listing = Store.find(Store.listings, "uid", user.get("id"));
		assertEquals("130|119|3|服务员", String.join("|", listing.get("cat_id"), listing.get("fid"), listing.get("mb"), listing.get("cat")));
		assertEquals("李红|城西区|1990|高中|2000-3000元|1-3年|吃苦耐劳", String.join("|", listing.get("lxr"), listing.get("quyu"),
				listing.get("chusheng"), listing.get("xueli"), listing.get("xinzi"), listing.get("jyan"), listing.get("code")));
	}
}
