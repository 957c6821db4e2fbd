/*
 * Puts one comment on each of two providers in the store, opens the first provider's page and
 * follows its comments button into DetailCommentActivity. The list must show only the first
 * provider's comment, so the comments are filtered by the uid the page passes on.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.hyphenate.chatuidemo.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;
import testsupport.Listings;
import testsupport.RobolectricBase;

/** J24: a provider's comments, from the provider's page. */
public class ProviderCommentsJobTest extends RobolectricBase
{
	@Test
	public void aProviderPageOpensTheCommentsOnThatProvider()
	{
		Map<String, String> service = Listings.provider("10", "李四", "女", 30.01, 104.0);
		Map<String, String> other = Listings.provider("10", "张三", "男", 30.02, 104.0);
		// Both comments come from the same commenter, so only uid tells them apart.
		Store.insert(Store.comments, Store.row("uid", service.get("uid"), "puid", "99", "did", "1", "fen", "5",
				"pnc", "王小明", "code", "打扫得很干净", "addtime", "2024-05-01 10:00:00"));
		Store.insert(Store.comments, Store.row("uid", other.get("uid"), "puid", "99", "did", "2", "fen", "1",
				"pnc", "王小明", "code", "迟到了", "addtime", "2024-05-02 10:00:00"));
		MeirongActivity page = Listings.open(MeirongActivity.class, service);
		waitFor(() -> text(page, R.id.name).equals("李女士"));
		page.findViewById(R.id.search_comments).performClick();
		Intent comments = shadowOf(page).getNextStartedActivity();
		assertEquals(service.get("uid"), comments.getStringExtra("uid"));

		// The page's intent is only recorded by Robolectric, so it is replayed here to open the
		// comment list.
		DetailCommentActivity list = Robolectric.buildActivity(DetailCommentActivity.class, comments).setup().get();
		ListView rows = list.findViewById(R.id.list_liebiao);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(1, rows.getAdapter().getCount());
		// Calling getView with no recycled view builds the row straight from the adapter, whatever
		// the list has laid out.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("王小明", text(row, R.id.nicheng));
		assertEquals("打扫得很干净", text(row, R.id.comment_contenss));
		assertEquals("2024-05-01 10:00:00", text(row, R.id.comment_time));
	}
}
