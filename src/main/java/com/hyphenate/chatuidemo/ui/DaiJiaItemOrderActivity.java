/*
 * Loads the signed-in user's orders from list_dd/, picks the one whose id matches the orderID
 * extra, and lists its entries in a ListView through DaiJiaAdapter. The isToUid extra chooses
 * whether the user id is sent as uid or as touid. orderList is filled in the network callback, and
 * then a 111 message makes the Handler build the adapter. The parse fields are shared across loop
 * iterations and are not reset, so each Order takes whatever values the latest parsable entry
 * left.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.domain.Order;
import com.dortefen.adapter.DaiJiaAdapter;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代教跟代拿，代买，的所有订单，根据orderid区别各自的订单
 * 
 */
public class DaiJiaItemOrderActivity extends Activity {
	private ListView list;
	private List<Order> orderList;
	String detailName;
	String price;
	String goodsName;
	String orderIDS;
	String isToUid;
	boolean isDaijiaOrder;
	int totalNumber;
	String startPostition;
	String lastPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detailgoods_activity);
		list = (ListView) findViewById(R.id.list_liebiao);
		orderIDS = getIntent().getStringExtra("orderID");
		isToUid = getIntent().getStringExtra("isToUid");
		// isToUid must parse as an integer. "0" queries by uid and any other number queries by
		// touid; for example, "2" sends touid.
		if (Integer.parseInt(isToUid) == Integer.parseInt("0")) {
			getMyOrder("uid");
		} else {
			getMyOrder("touid");
		}
	}

	/**
	 * Only the back view finishes the activity; other ids are ignored.
	 */
	public void myon(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A new adapter is built over the current orderList each time. When no order matches,
			// this message still arrives, with an empty list.
			case 111:
				DaiJiaAdapter adapterM = new DaiJiaAdapter(orderList, DaiJiaItemOrderActivity.this);
				list.setAdapter(adapterM);
				break;
			// 222, sent for an empty response, falls through to here and leaves the list without
			// an adapter.
			default:
				break;
			}
		}
	};

	public void jieXieOrder(JSONArray jsonArray, String orderID) {
		// A fresh list is created on each call and replaces the one an earlier adapter holds.
		orderList = new ArrayList<Order>();
		JSONObject jsobject;
		JSONArray newJsonA = null;// 取出当前对象的大订单
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				jsobject = jsonArray.getJSONObject(i);
				// Ids are compared as integers, so "007" matches "7". An entry whose id is not
				// numeric is logged and skipped.
				if (Integer.parseInt(jsobject.get("id").toString()) == Integer.parseInt(orderIDS)) {
					newJsonA = jsobject.getJSONArray("list");
					break;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// When no order matches, orderList stays empty, and that empty list still reaches the
		// adapter.
		if (newJsonA == null) {
			return;
		}
		// The bound length()-1 stops before the last element, so a list of 4 entries yields 3
		// orders.
		for (int j = 0; j < newJsonA.length() - 1; j++) {
			try {
				JSONArray jsobjects = newJsonA.getJSONArray(j);
				// Each entry is an array holding the name at index 0, the price at index 2 and the
				// quantity at index 4. An empty quantity skips the update, but an Order is still
				// added below with the previous entry's values.
				if (!"".equals(jsobjects.get(4).toString())) {
					Log.e("tedu", "daijia" + jsobjects);// 代下面的是相关小订单
					totalNumber = Integer.parseInt(jsobjects.get(4).toString());// 代拿数量
					price = jsobjects.get(2).toString();
					goodsName = jsobjects.get(0).toString();// xx-拿的哪个东西
					// The limit of -1 keeps trailing empty parts, so "penX-XgateX-X" gives "pen",
					// "gate" and "", which makes lastPosition empty. A name with fewer than three
					// parts keeps the earlier detail and positions.
					if (goodsName.contains("X-X") && goodsName.split("X-X", -1).length >= 3) {
						String[] strA = goodsName.split("X-X", -1);
						detailName = strA[0];
						startPostition = strA[1];
						lastPosition = strA[2];
						Log.e("startPostition", startPostition);
						Log.e("lastPosition", lastPosition);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// An Order is added even after a parse exception and carries the fields' current
			// values. Before any successful parse, totalNumber is 0 and the strings are null.
			orderList.add(new Order("fdfdfd", totalNumber, price, detailName, "", "", "", "", "", "", startPostition,
					lastPosition, true, "", ""));
		}
	}

	/**
	 * 在页面加载的时候首先获取跟着自己相关的订单
	 */
	public void getMyOrder(String uidParms) {
		HttpParams parms = new HttpParams();
		parms.put(uidParms, IsLogin.getId(this));
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "list_dd/", parms, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				// Parsing runs inside the response callback before the message is sent, so
				// orderList is complete when the handler reads it.
				if (jsonArray.length() > 0) {
					jieXieOrder(jsonArray, orderIDS);
					Message msg = new Message();
					msg.what = 111;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 222;
					handler.sendMessage(msg);
				}
			}
		}, this);
	}
}
