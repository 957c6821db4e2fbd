/*
 * Tests commenting on a finished order. An order from the logged-in user to a seeded shop is
 * opened from OrderActivity, and its button starts CommentActivity with the provider's uid. A
 * five-point comment is submitted, then found on DetailCommentActivity for that provider.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.hyphenate.chatuidemo.R;

import backend.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.Orders;
import testsupport.RobolectricBase;

/** Comment on a finished order; the comment shows among the provider's comments. */
public class CommentJobTest extends RobolectricBase
{
	@Test
	public void commentsAnOrderAndFindsItAmongTheProvidersComments()
	{
		Map<String, String> me = logIn();
		Map<String, String> shop = Orders.user("13900000002", "李记超市");
		// One item, 2 at 3.5, totals 7.0; status "2" is what makes the row offer the comment
		// button.
		Orders.order(me, shop, "苹果||3.5||2;", "7.0", "2");
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.list_liebiao);
		waitFor(() -> list.getChildCount() == 1);
		list.getChildAt(0).findViewById(R.id.request_topay_order_order).performClick();
		Intent comment = shadowOf(orders).getNextStartedActivity();
		// The comment screen is tied to the provider, not to the order, through the uid extra.
		assertEquals(shop.get("id"), comment.getStringExtra("uid"));

		CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, comment).setup().get();
		((Spinner) screen.findViewById(R.id.comment_points)).setSelection(4);
		type(screen, R.id.comment_contents, "送货很快，苹果新鲜");
		click(screen, "提交评论");
		waitFor(screen::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("5", Store.comments.get(0).get("fen"));

		// The provider's comment list needs only its uid.
		Intent provider = new Intent().putExtra("uid", shop.get("id"));
		DetailCommentActivity comments = Robolectric.buildActivity(DetailCommentActivity.class, provider).setup().get();
		ListView shown = (ListView) comments.findViewById(R.id.list_liebiao);
		waitFor(() -> shown.getChildCount() == 1);
		View row = shown.getChildAt(0);
		assertEquals("送货很快，苹果新鲜", text(row, R.id.comment_contenss));
		// The row names the commenter, the logged-in user, and not the shop.
		assertEquals("王小明", text(row, R.id.nicheng));
	}
}
