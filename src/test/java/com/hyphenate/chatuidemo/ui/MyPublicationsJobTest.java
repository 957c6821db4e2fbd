/*
 * Tests the "my publications" list screen, LiebiaoActivity, using listings inserted straight into
 * Store.listings. Once the screen has loaded them, a row's edit button opens FabuXinxiActivity,
 * which saves changes back to the same Store row. A row's delete button removes the row from the
 * adapter at once and from Store after the reply. A second test runs with the server unreachable
 * and checks only that the loading dialog is dismissed.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.hyphenate.chatuidemo.R;

import backend.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.RobolectricBase;

/** My publications: the list of what I published, editing one and deleting one. */
public class MyPublicationsJobTest extends RobolectricBase
{
	/** One of the user's listings as the publish routes keep it. */
	private static Map<String, String> listing(Map<String, String> user, String catId, String money, String code)
	{
		// catId must name a row in Store.categories; its fid, title and mb are copied into the
		// listing.
		Map<String, String> cat = Store.find(Store.categories, "id", catId);
		return Store.insert(Store.listings, Store.row("uid", user.get("id"), "cat_id", catId, "fid", cat.get("fid"),
				"cat", cat.get("title"), "mb", cat.get("mb"), "zt", "0", "lxr", "王小明", "sex", "男", "sj", user.get("user"),
				"money", money, "money_dw", "元/小时", "quyu", "城东区", "fanwei", "十公里内", "code", code, "addtime", Store.now()));
	}

	/**
	 * Builds a fresh view with no convertView, so any position can be read whether or not the
	 * ListView laid it out.
	 */
	private static View row(ListView list, int position)
	{
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void listsMyPublicationsAndEditsAndDeletesThem()
	{
		Map<String, String> user = logIn();
		// Inserted first, so it is row 0; category 19 shows as 家教, and its code becomes the row's
		// 说明 text.
		Map<String, String> tutor = listing(user, "19", "100", "初中数学");
		Map<String, String> nanny = listing(user, "11", "80", "十年经验，照顾老人");
		final LiebiaoActivity screen = Robolectric.buildActivity(LiebiaoActivity.class).setup().get();
		final ListView list = screen.findViewById(R.id.list_liebiao);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("家教", text(row(list, 0), R.id.list_name));
		assertEquals("王小明   说明:初中数学", text(row(list, 0), R.id.list_qita));
		// Row 1 is the nanny listing in category 11, with its price 80 shown without the unit.
		assertEquals("区域:城东区    价格:80", text(row(list, 1), R.id.list_xinxi));

		row(list, 1).findViewById(R.id.list_xiugai).performClick();
		final FabuXinxiActivity form = open(screen, FabuXinxiActivity.class);
		final Spinner items = form.findViewById(R.id.zhuce_fuwuxiangmu);
		// The price, the three service items and the publish button's listener are each set by a
		// separate asynchronous load, so all three are awaited.
		waitFor(() -> text(form, R.id.zhuce_jiage).equals("80") && items.getCount() == 3
				&& form.findViewById(R.id.fabujinali).hasOnClickListeners());
		// the form picks the listing's own item only if the items came before the listing: pick it as a user would
		items.setSelection(1);// 月嫂
		// Lets the spinner's selection listener run before the price is typed and the form is
		// sent.
		shadowOf(form.getMainLooper()).idle();
		type(form, R.id.zhuce_jiage, "90");
		form.findViewById(R.id.fabujinali).performClick();
		waitFor(form::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Only the price changed; category 11 and the description are kept.
		assertEquals("90|11|十年经验，照顾老人", String.join("|", nanny.get("money"), nanny.get("cat_id"), nanny.get("code")));

		row(list, 0).findViewById(R.id.list_shanchu).performClick();
		// The row leaves the adapter before the server answers; the Store row is gone only once
		// 删除成功 shows.
		assertEquals(1, list.getAdapter().getCount());
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Store.find(Store.listings, "id", tutor.get("id")));
		assertEquals(1, Store.listings.size());
	}

	@Test
	public void theLoadingDialogClosesWhenTheServerIsOutOfReach()
	{
		logIn();
		offline(() -> {
			LiebiaoActivity screen = Robolectric.buildActivity(LiebiaoActivity.class).setup().get();
			// wait is the screen's loading dialog; the test passes only once the failed request
			// dismisses it.
			waitFor(() -> !screen.wait.isShowing());
		});
	}
}
