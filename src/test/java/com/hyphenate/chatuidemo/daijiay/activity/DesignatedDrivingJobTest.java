package com.hyphenate.chatuidemo.daijiay.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.ui.DaiJiaItemOrderActivity;
import com.hyphenate.chatuidemo.ui.DaiJiaOrderActivity;
import com.hyphenate.chatuidemo.ui.LvYouActivity;
import com.hyphenate.chatuidemo.ui.OrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Store;
import location.Position;
import testsupport.Listings;
import testsupport.Orders;
import testsupport.RobolectricBase;

import java.util.Map;

/** J22: a ride with a designated driver, from a travel provider's order button: route, price, order. */
public class DesignatedDrivingJobTest extends RobolectricBase
{
	private Map<String, String> driver;

	@Before
	public void forgetTheLastRide()
	{
		DemoApplication.FROMBYSLIDE = DemoApplication.TOBYSLIDE = DemoApplication.I_WANT_FROM = DemoApplication.I_WANT_TO = null;
		DemoApplication.TIPSFROM = DemoApplication.TIPSTO = null;
		DemoApplication.DEMOTARGETFROM = DemoApplication.DEMOTARGETTO = null;
		DemoApplication.ISFROM = false;
		DemoApplication.SEARCHEDLATITUDEFROM = DemoApplication.SEARCHEDLONGITUDEEFROM = 0;
		DemoApplication.SEARCHEDLATITUDETO = DemoApplication.SEARCHEDLONGITUDETO = 0;
	}

	@Test
	public void theMapOpensAtTheCurrentPosition()
	{
		DaiJiaMapViewActivity map = openMap("10", "3");
		Position here = Position.current();
		waitFor(() -> text(map, R.id.tv_buttonsearch_from).equals(Position.address(here.latitude, here.longitude)));
		CameraPosition camera = ((MapView) map.findViewById(R.id.map_main_activity)).getMap().getCameraPosition();
		assertEquals(here.latitude, camera.target.latitude, 1e-9);
		assertEquals(here.longitude, camera.target.longitude, 1e-9);
		assertEquals(17, camera.zoom, 0);
	}

	@Test
	public void aListingWithoutPricesGetsTheDefaultFeeAndRate()
	{
		DaiJiaMapViewActivity map = openMap("0", "0");
		assertEquals("2", text(map, R.id.tv_qibujia));
		assertEquals("3", text(map, R.id.tv_chengyunjia));
	}

	@Test
	public void searchingTheStartAndTheDestinationShowsTheDistanceAndThePrice()
	{
		// the user first picks 双流机场, then 春熙路 (30.65720, 104.08110): 1.46 km from 天府广场, the
		// default position; a started kilometre is not charged, so it costs 15 + 1 × 4
		DaiJiaMapViewActivity map = route("15", "4", "双流机场", "春熙路");
		assertEquals("15", text(map, R.id.tv_qibujia));
		assertEquals("4", text(map, R.id.tv_chengyunjia));
		assertEquals("距离约1公里", text(map, R.id.tv_calculate_dsitance));
		assertEquals("合计：￥19", text(map, R.id.tv_calculate_price));
		assertEquals("天府广场", text(map, R.id.tv_buttonsearch_from));
		assertEquals("春熙路", text(map, R.id.tv_buttonsearch_to));
		assertEquals(0, Store.orders.size());
	}

	@Test
	public void theRideOrderIsConfirmedAndEndsUnpaid()
	{
		// 双流机场 (30.57850, 103.94710) is 14.36 km from 天府广场: 12.5 + 14 × 2.5
		DaiJiaOrderActivity confirm = order(route("12.5", "2.5", "双流机场"));
		assertEquals("旅游包车", text(confirm, R.id.daijia_order_name));
		assertEquals("出发地:天府广场", text(confirm, R.id.daijia_order_start));
		assertEquals("目的地:双流机场", text(confirm, R.id.daijia_order_last));
		assertEquals("合计:￥47.5", text(confirm, R.id.daijia_order_money));
		Map<String, String> order = Store.orders.get(0);
		assertEquals("订单号:" + order.get("id"), text(confirm, R.id.daijia_order_id));
		assertEquals(driver.get("uid"), order.get("touid"));
		assertEquals("旅游包车X-X天府广场X-X双流机场||47.5 ||1;", order.get("code"));
		assertEquals("47.5", order.get("money"));
		confirm.findViewById(R.id.daijia_order_pay).performClick();
		assertEquals("支付未成功，订单未付款", text(confirm, R.id.daijia_order_state));
		assertEquals("0", order.get("zt"));
	}

	@Test
	public void theRideShowsInMyOrdersWithItsStartAndDestination()
	{
		order(route("20", "3", "双流机场"));
		Orders.paid(Store.orders.get(0));
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = orders.findViewById(R.id.list_liebiao);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.checkorder_order_item).performClick();
		DaiJiaItemOrderActivity ride = open(orders, DaiJiaItemOrderActivity.class);
		ListView rows = ride.findViewById(R.id.list_liebiao);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("天府广场", text(row, R.id.startposition));
		assertEquals("双流机场", text(row, R.id.lastposition));
	}

	@Test
	public void tipsOtherThanTheFirstArePricedBetweenThemAndTheNextRideToo()
	{
		// 成都 gives 成都站, then 成都东站: from the first to the second is 9.94 km, 10 + 9 × 2
		DaiJiaMapViewActivity here = openMap("10", "2");
		waitFor(() -> !text(here, R.id.tv_buttonsearch_from).isEmpty());
		DaiJiaMapViewActivity map = search(search(here, R.id.ll_buttonsearch_from, "成都", "成都站"), R.id.ll_buttonsearch_to, "成都", "成都东站");
		waitFor(() -> text(map, R.id.tv_calculate_price).startsWith("合计"));
		assertEquals("距离约9公里", text(map, R.id.tv_calculate_dsitance));
		assertEquals("合计：￥28", text(map, R.id.tv_calculate_price));
		order(map);
		assertEquals("旅游包车X-X成都站X-X成都东站||28 ||1;", Store.orders.get(0).get("code"));
		assertEquals("30.6296", Store.orders.get(0).get("lat"));
		// back from the map: the next ride's map shows nothing of this one; it goes from here to 双流机场
		map.findViewById(R.id.iv_back_to_activity_daijiaactivity).performClick();
		DaiJiaMapViewActivity next = openMap("10", "2");
		assertNoPriceAfterASecond(next);
		DaiJiaMapViewActivity fromHere = search(next, R.id.ll_buttonsearch_to, "双流机场");
		waitFor(() -> text(fromHere, R.id.tv_calculate_price).startsWith("合计"));
		// nor does a ride from here leave its destination behind: 成都东站 alone is no ride, and to 双流机场
		// (19.48 km) it costs 10 + 19 × 2
		fromHere.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		DaiJiaMapViewActivity startOnly = search(openMap("10", "2"), R.id.ll_buttonsearch_from, "成都", "成都东站");
		assertNoPriceAfterASecond(startOnly);
		assertEquals("", text(startOnly, R.id.tv_buttonsearch_to));
		startOnly.findViewById(R.id.ll_button_conmfirm_mapactivity).performClick();
		assertEquals(1, Store.orders.size());
		DaiJiaMapViewActivity airport = search(startOnly, R.id.ll_buttonsearch_to, "双流机场");
		waitFor(() -> text(airport, R.id.tv_calculate_price).startsWith("合计"));
		assertEquals("合计：￥48", text(airport, R.id.tv_calculate_price));
		order(airport);
		assertEquals("旅游包车X-X成都东站X-X双流机场||48 ||1;", Store.orders.get(1).get("code"));
		assertEquals("48", Store.orders.get(1).get("money"));
	}

	private static void assertNoPriceAfterASecond(DaiJiaMapViewActivity map)
	{
		long settled = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals(View.GONE, map.findViewById(R.id.ll_calculate).getVisibility());
	}

	@Test
	public void clearingTheSearchBoxEmptiesTheList()
	{
		DaiJiaSearchActivity search = Robolectric.buildActivity(DaiJiaSearchActivity.class,
				new Intent().putExtra("istoto", true).putExtra("city", "成都市")).setup().get();
		ListView list = search.findViewById(R.id.lv_searchactivity);
		type(search, R.id.et_search_title_searchactivity, "春熙路");
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		type(search, R.id.et_search_title_searchactivity, "");
		waitFor(() -> list.getAdapter().getCount() == 0);
	}

	/**
	 * The map as the travel driver's page (LvYouActivity) opens it with 下单: the listing's 起步价
	 * (money_yun) is the map's start fee, its price (money) the map's price a kilometre.
	 */
	private DaiJiaMapViewActivity openMap(String startFee, String perKilometre)
	{
		logIn();
		IsLogin.saveDetailName(RuntimeEnvironment.getApplication(), "旅游包车");
		driver = Listings.provider("22", "李师傅", "男", 30.6, 104.0, "money", perKilometre, "money_yun", startFee);
		LvYouActivity page = Listings.open(LvYouActivity.class, driver, "detailname", "旅游包车");
		waitFor(() -> text(page, R.id.name).equals("李先生"));
		page.findViewById(R.id.xiadan).performClick();
		return open(page, DaiJiaMapViewActivity.class);
	}

	/**
	 * Picks the start by typing, taps 确认下单 on the route with no destination yet, then picks each
	 * destination in turn by typing; returns the map that shows the whole route and its price.
	 */
	private DaiJiaMapViewActivity route(String startFee, String perKilometre, String... destinations)
	{
		DaiJiaMapViewActivity here = openMap(startFee, perKilometre);
		waitFor(() -> !text(here, R.id.tv_buttonsearch_from).isEmpty());
		DaiJiaMapViewActivity startOnly = search(here, R.id.ll_buttonsearch_from, "天府广场");
		// no destination yet: the tap places no order (the search test finds none)
		startOnly.findViewById(R.id.ll_button_conmfirm_mapactivity).performClick();
		DaiJiaMapViewActivity map = startOnly;
		for (String destination : destinations) {
			DaiJiaMapViewActivity next = search(map, R.id.ll_buttonsearch_to, destination);
			waitFor(() -> text(next, R.id.tv_calculate_price).startsWith("合计"));
			map = next;
		}
		return map;
	}

	private static DaiJiaMapViewActivity search(DaiJiaMapViewActivity map, int row, String place)
	{
		return search(map, row, place, place);
	}

	/** Taps the start or destination row, types the text and picks the tip named place; returns the new map. */
	private static DaiJiaMapViewActivity search(DaiJiaMapViewActivity map, int row, String typed, String place)
	{
		map.findViewById(row).performClick();
		DaiJiaSearchActivity search = open(map, DaiJiaSearchActivity.class);
		ListView tips = search.findViewById(R.id.lv_searchactivity);
		type(search, R.id.et_search_title_searchactivity, typed);
		int[] at = { -1 };
		waitFor(() -> {
			for (int i = 0; tips.getAdapter() != null && i < tips.getAdapter().getCount(); i++)
				if (tips.getAdapter().getItem(i).equals(place))
					at[0] = i;
			return at[0] >= 0;
		});
		tips.performItemClick(null, at[0], 0);
		return open(search, DaiJiaMapViewActivity.class);
	}

	/** Taps 确认下单 and returns the confirmation it opens. */
	private static DaiJiaOrderActivity order(DaiJiaMapViewActivity map)
	{
		map.findViewById(R.id.ll_button_conmfirm_mapactivity).performClick();
		return open(map, DaiJiaOrderActivity.class);
	}
}
