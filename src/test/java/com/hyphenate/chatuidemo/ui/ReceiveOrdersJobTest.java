/*
 * Tests the seller side of orders against the backend's store. Orders are inserted directly as
 * paid rows from one buyer to the logged-in user. The screens are then driven: from OrderActivity
 * through "收到的订单" to ReceiveOrderActivity. The tests check the rows, the count kept by IsLogin and
 * accepting (接单). Acceptance is confirmed from both sides: the store row's "zt" becomes "1", and
 * the list shows the new state after reloading.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.Orders;
import testsupport.RobolectricBase;

/** As the seller: the orders to me, each once with its goods count, their count kept for the new-order badge, accepting one. */
public class ReceiveOrdersJobTest extends RobolectricBase
{
	@Test
	public void seesOrdersToMeAndAcceptsOne()
	{
		Map<String, String> me = logIn();
		Map<String, String> buyer = Orders.user("13900000003", "张三");
		// The goods code follows the "name||price||qty;" form. Quantities 1 + 2 = 3 give "共3件商品"
		// on row 0, and 80×1 + 40×2 = 160 is the amount.
		Map<String, String> first = Orders.order(buyer, me, "保洁||80||1;擦窗||40||2;", "160", "0");
		Orders.order(buyer, me, "擦窗||40||2;", "80", "0");
		OrderActivity mine = Robolectric.buildActivity(OrderActivity.class).setup().get();
		click(mine, "收到的订单");
		// open waits for OrderActivity to start the next screen, asserts its class and builds it
		// with the same intent.
		ReceiveOrderActivity screen = open(mine, ReceiveOrderActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.list_liebiao);
		// The list fills from an asynchronous request, and getChildAt(0) needs laid-out rows, so
		// the wait covers the children as well as the adapter.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		assertEquals(2, list.getAdapter().getCount());
		// Only two orders were inserted, so the stored badge count "2" shows each order was
		// counted once.
		assertEquals("2", IsLogin.getAfterMyReceiverOrder(screen));
		View row = list.getChildAt(0);
		assertEquals("张三", text(row, R.id.lxr_name));
		assertEquals("已付款", text(row, R.id.yifukuan));
		assertEquals("共3件商品", text(row, R.id.number_goods));
		TextView accept = (TextView) row.findViewById(R.id.request_topay_order_order);
		assertEquals("接单", accept.getText().toString());
		accept.performClick();
		// The returned order map is read again while waiting, so the test sees the change the
		// server makes to that row.
		waitFor(() -> "1".equals(first.get("zt")) && "已接单".equals(text(list.getChildAt(0), R.id.yifukuan)));
	}

	/** After accepting a ride the list is reloaded: a payment without goods (code "100") after it is listed and is no ride. */
	@Test
	public void aPaymentAfterARideIsNoRide()
	{
		Map<String, String> me = logIn();
		Map<String, String> buyer = Orders.user("13900000003", "张三");
		// The ride's code keeps the "name||price||qty;" shape.
		Map<String, String> ride = Orders.order(buyer, me, "代驾X-X成都东站X-X双流机场||50 ||1;", "50", "0");
		// The code "100" carries no goods at all.
		Map<String, String> payment = Orders.order(buyer, me, "100", "20", "0");
		ReceiveOrderActivity screen = Robolectric.buildActivity(ReceiveOrderActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list_liebiao);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		// Row 0 is the ride, so the ride is the order accepted.
		list.getChildAt(0).findViewById(R.id.request_topay_order_order).performClick();
		// The wait needs both the new state and a reloaded list with both rows laid out, so that
		// row 1 exists to tap.
		waitFor(() -> "1".equals(ride.get("zt")) && list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
		// Tapping the payment's check button must open OrderDetailActivity for that payment's id.
		// That shows the payment is handled as an ordinary order after the reload.
		list.getChildAt(1).findViewById(R.id.checkorder_order_item).performClick();
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(payment.get("id"), details.getStringExtra("orderID"));
	}
}
