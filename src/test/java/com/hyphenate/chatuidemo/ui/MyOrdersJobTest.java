/*
 * Tests the buyer's order list screen, OrderActivity, against the Store backend. Each test seeds
 * orders with Orders.order and opens the screen. The list helper waits until the adapter is
 * filled, and then the test checks row texts, button visibility, started intents or the order's zt
 * field. The @Before method gives every test the same logged-in buyer, me, and the same seller,
 * shop. Tests read order.get("zt") after a click because the screen's requests change the very row
 * maps that Orders.order returned. Replies arrive off the main thread, so outcomes are polled with
 * waitFor rather than asserted right after a click.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.hyphenate.chatuidemo.R;

import backend.Store;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Orders;
import testsupport.RobolectricBase;

/** My orders as a buyer: the list with each order's state, its details, confirming, a refund, deleting. */
public class MyOrdersJobTest extends RobolectricBase
{
	/**
	 * The logged-in buyer returned by logIn; every seeded order except one is placed by this user.
	 */
	private Map<String, String> me;
	/**
	 * The seller, created with a fixed phone number and name; its "hx" value is the chat account
	 * that video calls target.
	 */
	private Map<String, String> shop;

	/**
	 * Runs before each test, so each one starts with a fresh buyer and seller.
	 */
	@Before
	public void users()
	{
		me = logIn();
		shop = Orders.user("13900000002", "李记超市");
	}

	/**
	 * Polls until the adapter holds exactly rows entries and at least one child is laid out.
	 * Callers use getChildAt(0) right after, which would be null without the child check, and a
	 * wrong rows count keeps waitFor from ever succeeding.
	 */
	private static ListView list(android.app.Activity screen, int rows)
	{
		ListView list = (ListView) screen.findViewById(R.id.list_liebiao);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() > 0);
		return list;
	}

	/** From the Mine tab's 新订单 row. */
	@Test
	public void listsMyOrdersAndShowsOnesGoods()
	{
		// Goods entries are name||price||count separated by ";": 2 apples at 3.5 and 1 milk at 6
		// give 7 + 6 = 13.0 and 2 + 1 = 3 items, and zt "0" reads 已付款.
		Map<String, String> order = Orders.order(me, shop, "苹果||3.5||2;牛奶||6||1;", "13.0", "0");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		click(main.get(), "我的");
		main.get().findViewById(R.id.xindingdan).performClick();
		OrderActivity screen = open(main.get(), OrderActivity.class);
		main.pause().stop().destroy();// ends the game's tick thread
		View row = list(screen, 1).getChildAt(0);
		assertEquals("李记超市", text(row, R.id.lxr_name));
		assertEquals("已付款", text(row, R.id.yifukuan));
		assertEquals("共3件商品", text(row, R.id.number_goods));
		assertEquals("合计:￥13.0", text(row, R.id.total_money));

		// The row's container starts OrderDetailActivity with the order id as "orderID", and the
		// detail screen is built from that same intent so it loads this order.
		row.findViewById(R.id.checkorder_order_item).performClick();
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(order.get("id"), details.getStringExtra("orderID"));
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, details).setup().get();
		// The detail list has one row per goods entry, so 2 rows; the apple row shows its own
		// count 2 and subtotal 3.5 × 2 = 7.0.
		View goods = list(detail, 2).getChildAt(0);
		assertEquals("苹果", text(goods, R.id.goodsName));
		assertEquals("共2件商品", text(goods, R.id.number_goods));
		assertEquals("合计:￥7.0", text(goods, R.id.total_money));
	}

	/** A payment without goods (code "100") is listed with its own money. */
	@Test
	public void listsAPaymentWithoutGoods()
	{
		// The total is the money "20" as given, with no decimals added.
		Orders.order(me, shop, "100", "20", "0");
		OrderActivity screen = Robolectric.buildActivity(OrderActivity.class).setup().get();
		assertEquals("合计:￥20", text(list(screen, 1).getChildAt(0), R.id.total_money));
	}

	/** States 0-4 as the buyer sees them, with the action each one offers. */
	@Test
	public void eachStateShowsItsWordAndAction()
	{
		// words[i] is the text expected for the order created with zt i.
		String[] words = { "已付款", "已接单", "交易成功", "申请退款", "交易失败" };
		// Orders are created with zt 0 to 4 in turn, and the assertions expect the list in that
		// same order.
		for (int zt = 0; zt < 5; zt++)
			Orders.order(me, shop, "剪发||30||1;", "30", String.valueOf(zt));
		OrderActivity screen = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = list(screen, 5);
		View[] rows = new View[5];
		for (int i = 0; i < 5; i++) {
			// A null convertView makes the adapter build a fresh row per position, so each state's
			// bindings are checked without reuse.
			rows[i] = list.getAdapter().getView(i, null, list);
			assertEquals(words[i], text(rows[i], R.id.yifukuan));
		}
		// zt 0 offers a refund on the delete button and hides the pay button; zt 3 hides the
		// delete button and zt 4 hides the pay button.
		assertEquals("申请退款", text(rows[0], R.id.btn_deleteorder_order));
		assertEquals(View.GONE, rows[0].findViewById(R.id.request_topay_order_order).getVisibility());
		assertEquals("确认付款", text(rows[1], R.id.request_topay_order_order));
		assertEquals("评论", text(rows[2], R.id.request_topay_order_order));
		assertEquals("删除订单", text(rows[2], R.id.btn_deleteorder_order));
		assertEquals(View.GONE, rows[3].findViewById(R.id.btn_deleteorder_order).getVisibility());
		assertEquals(View.GONE, rows[4].findViewById(R.id.request_topay_order_order).getVisibility());
	}

	/** A row reused on scrolling, from a new or a refunding order, still offers 确认付款 and 评论. */
	@Test
	public void aReusedRowStillOffersConfirmAndComment()
	{
		// Creation order puts zt 0, 1, 3, 2 at positions 0 to 3, so each reuse below moves a row
		// from a new or refunding order into one that must show its pay button.
		for (String zt : new String[] { "0", "1", "3", "2" })
			Orders.order(me, shop, "剪发||30||1;", "30", zt);
		OrderActivity screen = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = list(screen, 4);
		// The zt 0 row, whose pay button is GONE, is passed as convertView for position 1, zt 1;
		// the adapter must make the button visible again.
		View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.request_topay_order_order).getVisibility());
		// A zt 3 row is reused for position 3, zt 2, whose 评论 button must be visible.
		row = list.getAdapter().getView(3, list.getAdapter().getView(2, row, list), list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.request_topay_order_order).getVisibility());
	}

	/** 联系卖家, then 视频通话, calls the seller's chat account. */
	@Test
	public void videoCallsTheSellerOfAnOrder()
	{
		Orders.order(me, shop, "剪发||30||1;", "30", "0");
		OrderActivity screen = Robolectric.buildActivity(OrderActivity.class).setup().get();
		// Tapping sjh opens a dialog, and its positive button leads to the video call.
		list(screen, 1).getChildAt(0).findViewById(R.id.sjh).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent call = started(screen);
		assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
		// The callee is the seller's "hx" account, not its phone number.
		assertEquals(shop.get("hx"), call.getStringExtra("username"));
	}

	/**
	 * An accepted order (zt 1) confirmed from the list moves to zt 2.
	 */
	@Test
	public void confirmsAnAcceptedOrder()
	{
		Map<String, String> order = Orders.order(me, shop, "剪发||30||1;", "30", "1");
		OrderActivity screen = Robolectric.buildActivity(OrderActivity.class).setup().get();
		Button confirm = (Button) list(screen, 1).getChildAt(0).findViewById(R.id.request_topay_order_order);
		confirm.performClick();
		// the reply finishes the screen on the request's thread; its toast follows on the main thread
		waitFor(() -> "2".equals(order.get("zt")) && screen.isFinishing() && "确认成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** After the refund the list is reloaded: still my orders, not the ones placed with me. */
	@Test
	public void asksARefundOfANewOrder()
	{
		Map<String, String> order = Orders.order(me, shop, "剪发||30||2;", "60", "0");
		// Here the buyer is the seller, so this order must stay out of my list both before and
		// after the reload.
		Orders.order(Orders.user("13900000003", "张三"), me, "保洁||80||1;", "80", "0");
		OrderActivity screen = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = list(screen, 1);
		// Keeps the first loaded item so the wait below can tell that the adapter was refilled
		// with new objects after the refund.
		Object loaded = list.getAdapter().getItem(0);
		// For zt 0 this button is 申请退款; the click should move the order to zt 3.
		list.getChildAt(0).findViewById(R.id.btn_deleteorder_order).performClick();
		waitFor(() -> "3".equals(order.get("zt")) && list.getAdapter().getItem(0) != loaded && list.getChildCount() > 0);
		View row = list.getChildAt(0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("李记超市|申请退款|共2件商品", String.join("|", text(row, R.id.lxr_name), text(row, R.id.yifukuan), text(row, R.id.number_goods)));
	}

	/** The seller accepted the order after my list was loaded: the refund is refused and the order stays accepted. */
	@Test
	public void refusesARefundOfAnAcceptedOrder()
	{
		Map<String, String> order = Orders.order(me, shop, "剪发||30||1;", "30", "0");
		OrderActivity screen = Robolectric.buildActivity(OrderActivity.class).setup().get();
		View row = list(screen, 1).getChildAt(0);
		// The order is accepted behind the screen's back under the Store class lock, while the
		// loaded row still offers the zt 0 refund button.
		synchronized (Store.class) {
			order.put("zt", "1");
		}
		row.findViewById(R.id.btn_deleteorder_order).performClick();
		// The backend refuses because the order is no longer new, and zt stays 1.
		waitFor(() -> "退款未成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", order.get("zt"));
	}

	@Test
	public void deletesAFinishedOrder()
	{
		// An order that failed (zt 4), removable from the list.
		Orders.order(me, shop, "剪发||30||1;", "30", "4");
		OrderActivity screen = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = list(screen, 1);
		list.getChildAt(0).findViewById(R.id.btn_deleteorder_order).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// The adapter has dropped the row by the time 删除成功 shows, leaving the list empty.
		assertEquals(0, list.getAdapter().getCount());
	}
}
