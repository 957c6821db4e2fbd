package com.hyphenate.chatuidemo.daijiay.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.ui.DaiJiaItemOrderActivity;
import com.hyphenate.chatuidemo.ui.DaiJiaOrderActivity;
import com.hyphenate.chatuidemo.ui.OrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Store;
import location.Position;
import testsupport.RobolectricBase;

import java.util.Map;

/** J22: a ride with a designated driver, from a travel provider's order button: route, price, order. */
public class DesignatedDrivingJobTest extends RobolectricBase
{
	/** 0.1° of latitude south of the default position: 11.1 km away. */
	private static final String AIRPORT = "30.55742,104.06589,成都市";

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

	@After
	public void stayHere()
	{
		System.clearProperty("stub.location");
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
		DaiJiaMapViewActivity map = route();
		// the fee is 3, and 10 a started kilometre is not charged: 11.1 km cost 3 + 11 × 10
		assertEquals("3", text(map, R.id.tv_qibujia));
		assertEquals("10", text(map, R.id.tv_chengyunjia));
		assertEquals("距离约11公里", text(map, R.id.tv_calculate_dsitance));
		assertEquals("合计：￥113", text(map, R.id.tv_calculate_price));
		assertEquals("天府广场", text(map, R.id.tv_buttonsearch_from));
		assertEquals("双流机场", text(map, R.id.tv_buttonsearch_to));
		assertEquals(0, Store.orders.size());
	}

	@Test
	public void theRideOrderIsConfirmedAndEndsUnpaid()
	{
		DaiJiaOrderActivity confirm = order(route());
		assertEquals("旅游包车", text(confirm, R.id.daijia_order_name));
		assertEquals("出发地:天府广场", text(confirm, R.id.daijia_order_start));
		assertEquals("目的地:双流机场", text(confirm, R.id.daijia_order_last));
		assertEquals("合计:￥113", text(confirm, R.id.daijia_order_money));
		Map<String, String> order = Store.orders.get(0);
		assertEquals("订单号:" + order.get("id"), text(confirm, R.id.daijia_order_id));
		assertEquals(driver.get("id"), order.get("touid"));
		assertEquals("旅游包车X-X天府广场X-X双流机场||0.01 ||1;", order.get("code"));
		confirm.findViewById(R.id.daijia_order_pay).performClick();
		assertEquals("支付未成功，订单未付款", text(confirm, R.id.daijia_order_state));
		assertEquals("0", order.get("zt"));
	}

	@Test
	public void theRideShowsInMyOrdersWithItsStartAndDestination()
	{
		order(route());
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
	 * The map as the travel provider's order button opens it (LvYouActivity): the listing's start fee
	 * (money_yun) and price (money) and the driver kept in the settings, the driver in the extras.
	 */
	private DaiJiaMapViewActivity openMap(String moneyYun, String money)
	{
		logIn();
		driver = Store.newUser("13900000009", "123456", "5d2c7a1e-8b3f-4c6d-9e0a-1b2c3d4e5f60");
		driver.put("lxr", "李师傅");
		Context context = RuntimeEnvironment.getApplication();
		IsLogin.saveDetailName(context, "旅游包车");
		IsLogin.saveQiBuJia(context, moneyYun);
		IsLogin.saveCYJ(context, money);
		IsLogin.saveToLxr(context, driver.get("lxr"));
		IsLogin.saveToUid(context, driver.get("id"));
		IsLogin.saveToSjh(context, driver.get("user"));
		Intent intent = new Intent(context, DaiJiaMapViewActivity.class).putExtra("tosjh", driver.get("user"))
				.putExtra("tolxr", driver.get("lxr")).putExtra("tiuid", driver.get("id"));
		return Robolectric.buildActivity(DaiJiaMapViewActivity.class, intent).setup().get();
	}

	/**
	 * Picks the start by typing, taps 确认下单 on the route with no destination yet, then picks the
	 * destination by typing; returns the map that shows the whole route. The search
	 * stand-in finds a place at the current position, so the user is at the airport when looking it up.
	 */
	private DaiJiaMapViewActivity route()
	{
		DaiJiaMapViewActivity here = openMap("10", "3");
		waitFor(() -> !text(here, R.id.tv_buttonsearch_from).isEmpty());
		DaiJiaMapViewActivity startOnly = search(here, R.id.ll_buttonsearch_from, "天府广场");
		waitFor(() -> startOnly.findViewById(R.id.ll_calculate).getVisibility() == View.VISIBLE);
		// no destination yet: the tap places no order (the search test finds none)
		startOnly.findViewById(R.id.ll_button_conmfirm_mapactivity).performClick();
		System.setProperty("stub.location", AIRPORT);
		DaiJiaMapViewActivity whole = search(startOnly, R.id.ll_buttonsearch_to, "双流机场");
		waitFor(() -> text(whole, R.id.tv_calculate_price).startsWith("合计"));
		return whole;
	}

	/** Taps the start or destination row, types the place and picks the first tip; returns the new map. */
	private static DaiJiaMapViewActivity search(DaiJiaMapViewActivity map, int row, String place)
	{
		map.findViewById(row).performClick();
		DaiJiaSearchActivity search = open(map, DaiJiaSearchActivity.class);
		ListView tips = search.findViewById(R.id.lv_searchactivity);
		type(search, R.id.et_search_title_searchactivity, place);
		waitFor(() -> tips.getAdapter() != null && tips.getAdapter().getItem(0).equals(place));
		tips.performItemClick(null, 0, 0);
		return open(search, DaiJiaMapViewActivity.class);
	}

	/** Taps 确认下单 and returns the confirmation it opens. */
	private static DaiJiaOrderActivity order(DaiJiaMapViewActivity map)
	{
		map.findViewById(R.id.ll_button_conmfirm_mapactivity).performClick();
		return open(map, DaiJiaOrderActivity.class);
	}
}
