/*
 * Drives the order flow on three kinds of provider page against the in-memory Store: a supermarket
 * list where goods are picked with quantities, a service priced per unit, and a talent paid either
 * an agreed amount or their salary. Each test opens a page with Listings.open and taps 下单.
 * Activities built separately do not pass results to each other, so placeOrder hands each screen's
 * result back to the screen that started it. The test then checks the order row in Store for its
 * amount and receiver, and assertUnpaid taps pay on the confirmation and expects the payment to
 * fail with the order left unpaid.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.domain.Order;

import backend.Store;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Listings;
import testsupport.Orders;
import testsupport.RobolectricBase;

/** J19, J20: ordering goods, a service or a talent on the provider's page; the payment ends unpaid. */
public class PlaceOrderJobTest extends RobolectricBase
{
	@Before
	public void here()
	{
		logIn();
		// Gives the logged-in user a position close to the providers the tests place at 30.01,
		// 104.0.
		IsLogin.saveJingweidu(RuntimeEnvironment.getApplication(), "30.0_104.0");
	}

	/** Two goods, their quantities changed, then the list scrolled past a screen and back before 下单. */
	@Test
	public void ordersGoodsInASupermarket()
	{
		Map<String, String> shop = Listings.provider("229", "钱老板", "男", 30.01, 104.0, "sname", "好邻居便利店");
		// more goods than the list shows at once: 矿泉水 ￥1, 面包 ￥2, …
		String[] titles = { "矿泉水", "面包", "牛奶", "鸡蛋", "大米", "酱油", "香皂", "毛巾", "牙膏", "纸巾" };
		// Prices run 1 to 10 by index, so 矿泉水 costs 1 and 面包 costs 2, the numbers the order code
		// and total below are built from.
		for (int i = 0; i < titles.length; i++)
			Store.insert(Store.goods, Store.row("grid", shop.get("id"), "uid", shop.get("uid"), "title", titles[i],
					"money", String.valueOf(i + 1), "code", "", "img", ""));
		ChaoshiActivity page = Listings.open(ChaoshiActivity.class, shop, "fid", "228");
		ListView goods = (ListView) page.findViewById(R.id.chaoshi_list);
		// Rows appear only once the goods have loaded, and the clicks below need the first two.
		waitFor(() -> goods.getChildCount() > 1);
		View water = goods.getChildAt(0);
		// Selecting the row and then tapping 加 twice leaves 矿泉水 at 3, the quantity the order code
		// expects.
		water.findViewById(R.id.chaoshi_xuanzhe).performClick();
		water.findViewById(R.id.chaoshi_jia).performClick();
		water.findViewById(R.id.chaoshi_jia).performClick();
		View bread = goods.getChildAt(1);
		// Here 加 comes before the selection, and 面包 still ends at 2 in the order.
		bread.findViewById(R.id.chaoshi_jia).performClick();
		bread.findViewById(R.id.chaoshi_xuanzhe).performClick();
		// Scrolling to the last item and back makes the list lay out its first rows again, so the
		// two checks below show the quantities survive leaving the screen.
		goods.setSelection(9);
		waitFor(() -> goods.getLastVisiblePosition() == 9);
		goods.setSelection(0);
		waitFor(() -> goods.getFirstVisiblePosition() == 0);
		assertEquals("3", text(goods.getChildAt(0), R.id.chaoshi_suliang));
		assertEquals("2", text(goods.getChildAt(1), R.id.chaoshi_suliang));
		// 下单 creates the order in Store before opening the confirmation, which carries the order's
		// id as dingDanID.
		page.findViewById(R.id.xiadan).performClick();
		Intent confirm = started(page);
		assertEquals(SureDingDanActivity.class.getName(), confirm.getComponent().getClassName());
		Map<String, String> order = Store.orders.get(0);
		assertEquals(order.get("id"), confirm.getStringExtra("dingDanID"));
		assertEquals(shop.get("uid"), order.get("touid"));
		// Each selected item is written as title||price||quantity followed by a semicolon, and
		// only the two selected goods appear.
		assertEquals("矿泉水||1||3;面包||2||2;", order.get("code"));
		SureDingDanActivity sure = Robolectric.buildActivity(SureDingDanActivity.class, confirm).setup().get();
		// 3 × ￥1 plus 2 × ￥2 gives the total of 7.0.
		assertEquals("合计:￥7.0", text(sure, R.id.sure_total_money));
		ListView rows = (ListView) sure.findViewById(R.id.sure_goods_list);
		assertEquals("矿泉水  ￥1 × 3", rows.getAdapter().getItem(0));
		assertEquals("面包  ￥2 × 2", rows.getAdapter().getItem(1));
		assertUnpaid(sure, "立即支付", R.id.sure_pay_state, order);
		// refused at payment, it is listed on neither side, unlike a paid order of the same two
		Map<String, String> me = Store.find(Store.users, "id", order.get("uid"));
		Map<String, String> seller = Store.find(Store.users, "id", order.get("touid"));
		Map<String, String> paid = Orders.order(me, seller, "牛奶||3||1;", "3", "0");
		assertEquals(paid.get("id"), listed(Robolectric.buildActivity(OrderActivity.class).setup().get()));
		// Saving the seller's id makes the next screen load as the seller, so ReceiveOrderActivity
		// lists what the seller has received.
		IsLogin.saveId(sure, seller.get("id"));
		assertEquals(paid.get("id"), listed(Robolectric.buildActivity(ReceiveOrderActivity.class).setup().get()));
	}

	/** The id of the one order the list shows. */
	private static String listed(Activity orders)
	{
		// Waits for the adapter because the list is filled only after its load, and requires
		// exactly one row so the id returned cannot come from another order.
		ListView list = (ListView) orders.findViewById(R.id.list_liebiao);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		return ((Order) list.getAdapter().getItem(0)).getOrderID();
	}

	@Test
	public void ordersAServiceByQuantity()
	{
		Map<String, String> service = Listings.provider("10", "李四", "女", 30.01, 104.0, "code", "住家保姆");
		MeirongActivity page = Listings.open(MeirongActivity.class, service);
		waitFor(() -> text(page, R.id.name).equals("李女士"));
		// order returns the intent the page starts once the confirmation reports back, and that
		// intent carries the new order's id as xiadanID.
		Intent pay = order(page, R.id.order_number, "2");
		Map<String, String> order = Store.orders.get(0);
		// The same provider shows ￥80 per time on its page, so a quantity of 2 is stored as 2 × 80
		// = 160.0.
		assertEquals("160.0", order.get("money"));
		assertEquals(order.get("id"), pay.getStringExtra("xiadanID"));
		MeirongSureDingDanActivity sure = Robolectric.buildActivity(MeirongSureDingDanActivity.class, pay).setup().get();
		assertEquals("订单号:" + order.get("id"), text(sure, R.id.meirong_sure_order_id));
		assertEquals("数量:2  合计:￥160.0", text(sure, R.id.meirong_sure_money));
		assertUnpaid(sure, "立即支付", R.id.meirong_sure_state, order);
	}

	@Test
	public void ordersATalentByAnAgreedAmount()
	{
		Map<String, String> talent = Listings.provider("127", "周八", "女", 30.01, 104.0, "zt", "2", "money", "0", "code", "认真负责");
		RenCaiActivity page = Listings.open(RenCaiActivity.class, talent, "istalent", "istalent");
		waitFor(() -> text(page, R.id.name).equals("周女士"));
		Intent pay = order(page, R.id.et_order_price_edit, "500");
		assertEquals(MeirongSureDingDanActivity.class.getName(), pay.getComponent().getClassName());
		// With money 0 on the listing, the stored amount is the 500 typed, kept as given without a
		// decimal.
		assertEquals("500", Store.orders.get(0).get("money"));
		assertEquals(talent.get("uid"), Store.orders.get(0).get("touid"));
	}

	@Test
	public void confirmsATalentAtTheirSalary()
	{
		Map<String, String> talent = Listings.provider("127", "周八", "女", 30.01, 104.0, "zt", "2", "money", "3000");
		RenCaiActivity page = Listings.open(RenCaiActivity.class, talent, "istalent", "istalent");
		waitFor(() -> text(page, R.id.name).equals("周女士"));
		// With money 3000 no amount is typed: the confirmation shows the salary as the per-time
		// price.
		page.findViewById(R.id.xiadan).performClick();
		Intent confirm = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals("￥3000(次)", text(Robolectric.buildActivity(MeirongSureDingDanActivity.class, confirm).setup().get(), R.id.meirong_sure_money));
	}

	/** A quantity of 0 comes to an amount of 0: the server refuses the order and the page says why. */
	@Test
	public void refusesAQuantityOfZero()
	{
		Map<String, String> service = Listings.provider("10", "李四", "女", 30.01, 104.0);
		MeirongActivity page = Listings.open(MeirongActivity.class, service);
		waitFor(() -> text(page, R.id.name).equals("李女士"));
		// Quantity 0 gives an amount of 0 at any price, so the server refuses it and nothing
		// reaches Store.orders.
		placeOrder(page, R.id.order_number, "0");
		waitFor(() -> "金额不能为0".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Store.orders.isEmpty());
	}

	/** A decimal point typed first into the amount is warned of, and the screen stays. */
	@Test
	public void warnsOfAnAmountStartingWithAPoint()
	{
		// Opened directly with the istalent extra that the talent pages pass; typing alone brings
		// up the warning, with no tap on 确定.
		Intent amount = new Intent(RuntimeEnvironment.getApplication(), OrderNumberActivity.class).putExtra("istalent", "istalent");
		OrderNumberActivity numbers = Robolectric.buildActivity(OrderNumberActivity.class, amount).setup().get();
		type(numbers, R.id.et_order_price_edit, ".");
		assertEquals("您输入的协议数内包含非法数字", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	/** Taps 下单 on the page, then on its confirmation, enters the quantity or amount and comes back with it. */
	private static void placeOrder(Activity page, int field, String value)
	{
		// Tapping 下单 starts the confirmation for a result, with request code 1010.
		page.findViewById(R.id.xiadan).performClick();
		IntentForResult confirm = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(1010, confirm.requestCode);
		MeirongSureDingDanActivity sure = Robolectric.buildActivity(MeirongSureDingDanActivity.class, confirm.intent).setup().get();
		click(sure, "下单");
		IntentForResult number = shadowOf(sure).getNextStartedActivityForResult();
		OrderNumberActivity numbers = Robolectric.buildActivity(OrderNumberActivity.class, number.intent).setup().get();
		type(numbers, field, value);
		click(numbers, "确定");
		// Robolectric does not deliver results between activities it builds separately, so the
		// amount screen's result is passed to the confirmation by hand, after which the
		// confirmation finishes.
		shadowOf(sure).receiveResult(number.intent, shadowOf(numbers).getResultCode(), shadowOf(numbers).getResultIntent());
		assertTrue(sure.isFinishing());
		// Empties the page's queue of started intents so that a later read of the page's started
		// screens finds only what the result below starts.
		while (shadowOf(page).getNextStartedActivity() != null)
			;
		// The confirmation's own result goes back to the page in the same way, with the intent
		// that opened it.
		shadowOf(page).receiveResult(confirm.intent, shadowOf(sure).getResultCode(), shadowOf(sure).getResultIntent());
	}

	/** Places the order and returns the payment screen the page opens for it. */
	private static Intent order(Activity page, int field, String value)
	{
		placeOrder(page, field, value);
		return started(page);
	}

	/**
	 * Taps the pay button and expects both the state text and the toast to report the failure, and
	 * the order's zt to stay 0.
	 */
	private static void assertUnpaid(Activity sure, String button, int state, Map<String, String> order)
	{
		click(sure, button);
		assertEquals("支付未成功，订单未付款", text(sure, state));
		assertEquals("支付未成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0", order.get("zt"));
	}
}
