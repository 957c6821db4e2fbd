/*
 * Talks to the server's order endpoints under MyData.getHighway_OUT_URL. getOrder lists the
 * logged-in user's orders and parses them into Order objects, sendDealMsg accepts an order and
 * sendReplyOfWithDraw withdraws one. All state sits in static fields shared by every instance.
 * setContext must run before any call, and setStringUid and setStringDid must run before the two
 * POSTs, whose bodies read uid and did only when Volley builds them. Parsing also works through
 * static fields, and each parse starts a fresh orderList.
 */
package com.hyphenate.chatuidemo.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.domain.Order;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeDealDao implements MyDealCallBack {
	private static Context context;

	public static void setContext(Context context) {
		MakeDealDao.context = context;
	}

	private static String uid;

	public static void setStringUid(String uid) {
		MakeDealDao.uid = uid;
	}

	private static String did;

	public static void setStringDid(String did) {
		MakeDealDao.did = did;
	}

	/**
	 * Loads the logged-in user's orders, their id sent as isToUid: "uid" for the orders they placed,
	 * "touid" for the orders to them. callback.onSuc receives a List of Order. An empty array never
	 * reaches the callback, and onError is never called here.
	 */
	@Override
	public void getOrder(String isToUid, final MyOrderCallback callback) {
		HttpParams parms = new HttpParams();
		// The parameter name is the isToUid argument itself and its value is the logged-in user's
		// id, e.g. uid=<id> or touid=<id>.
		parms.put(isToUid, IsLogin.getId(context));

		// A GET to list_dd/ on the outbound base URL; the handler overrides only the JSONArray
		// form of onSuccess.
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "list_dd/", parms, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				if (jsonArray.length() > 0) {
					List<Order> order = jieXieOrder(jsonArray);
					callback.onSuc(order);

				}
			}
		}, context);

	}

	/**
	 * Working fields of jieXieOrder, static and so shared by every instance, overwritten for each
	 * order and read back only to build that order's Order.
	 */
	private static List<Order> orderList;
	private static String time;
	private static String totalMoney;
	private static String sjh;
	private static String tolxr;
	private static String lxr;
	private static int totalNumber;
	private static String goodsName;
    private static String orderID;
    private static String zt;
    private static String uhx;
    private static String tohx;
    private static boolean isDaijia;
    private static String startPostition;
    private static String lastPosition;
    private static String detailName;
    private static String shopUserID;
	/**
	 * Turns each array element into one Order, in array order. An element that throws
	 * JSONException (a missing field, or a list row that is not an array) is skipped, so the
	 * result can be shorter than the input.
	 */
	private static List<Order> jieXieOrder(JSONArray jsonArray) {
		orderList = new ArrayList<Order>();
        for(int i=0;i<jsonArray.length();i++){
            try {
            	JSONObject jsobject=jsonArray.getJSONObject(i);
				time=jsobject.getString("addtime");
            	totalMoney=jsobject.getString("money");
            	sjh=jsobject.getString("touser");
            	tolxr=jsobject.getString("tolxr");
            	lxr=jsobject.getString("lxr");
            	shopUserID=jsobject.getString("touid");
            	Log.e("touid",shopUserID);
            	orderID=jsobject.getString("id");
            	zt=jsobject.getString("zt");
				uhx=jsobject.getString("uhx");
				tohx=jsobject.getString("tohx");
            	// Reset for each order so the quantity total and ride fields don't carry over from
            	// the previous element.
            	totalNumber =0;
            	isDaijia = false;
            	startPostition = null;
            	lastPosition = null;



				JSONArray newJsonA=jsobject.getJSONArray("list");
				for (int j = 0; j < newJsonA.length()-1; j++) {
					// Each item row is a positional JSON array: index 0 is the goods name and
					// index 4 the quantity. A row whose index 4 is empty or missing is skipped entirely.
					JSONArray jsobjects=newJsonA.getJSONArray(j);
					if(!jsobjects.optString(4).isEmpty()) {
						// Quantities may be decimal strings, and += on an int casts at each step:
						// rows "2" then "1.5" give 2, then (int)3.5 = 3.
						totalNumber += Double.valueOf(jsobjects.get(4).toString());
						goodsName = jsobjects.get(0).toString();
						// designated-driver items are encoded as "name X-X start X-X end"
						if (goodsName.contains("X-X") && goodsName.split("X-X", -1).length >= 3) {
							// For "a X-X b X-X c" the split gives ["a ", " b ", " c"], with spaces
							// kept. A name with only one separator is not a ride.
							String[] strA = goodsName.split("X-X", -1);
							detailName = strA[0];
							startPostition =strA[1];
							lastPosition=strA[2];
							Log.e("startPostition",startPostition);
							Log.e("lastPosition",lastPosition);
							// isDaijia follows the last counted row, while the two positions keep
							// the values from the last ride row seen in this order.
							isDaijia=true;
						}else{
							isDaijia =false;
						}
					}
				}
				}catch (JSONException e) {
				e.printStackTrace();
				// The continue also skips the logging and the add below, so a malformed order
				// yields no entry at all.
				continue;
				}
			Log.e("uhx",uhx);
			Log.e("tohx",tohx);

			// totalNumber is the summed quantity; totalMoney is the server's money string, passed
			// on unparsed.
			orderList.add(new Order("fdfdfd",totalNumber,totalMoney,orderID,lxr,sjh,shopUserID,zt,uhx,tohx, startPostition,lastPosition,isDaijia,tolxr,time));
        }
        return orderList;


	}

	/**
	 * POSTs an accept for order did by user uid. The result is 0 when the body contains "OK" or
	 * "成功" and 1 for any other body; on a network or HTTP error only a log is written and the
	 * callback is never called.
	 */
	@Override
	public void sendDealMsg(final MyCallBack callback) {

		String t = Md5Dao.getTmilliByDecade();
		String sgin = MyData.getSgin();

		// t and sgin are appended with & straight after the path, with no ?, and are fixed when
		// the request is built, unlike the body fields.
		String address = MyData.getHighway_OUT_URL() + "jie_dd/" + "&t=" + t + "&sgin=" + sgin;

		// The app's one RequestQueue serves every call.
		RequestQueue queue = VolleyRequestDao.getQueue(context);
		StringRequest request = new StringRequest(Request.Method.POST, address, new Response.Listener<String>() {


			@Override
			public void onResponse(String arg0) {
				Log.e("tedu", "接单访问正确" + arg0);
				if (arg0.contains("OK") || arg0.contains("成功")) {
					callback.onResult(0);
				} else {
					callback.onResult(1);
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				Log.e("tedu", "接单访问出错了" + arg0);

			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new LinkedHashMap<String, String>();
				map.put("sub", "sub");
				// did and uid are read from the static fields when Volley builds the body, not
				// when sendDealMsg runs.
				map.put("did", did);
				map.put("uid", uid);
				return map;
			}
		};
		queue.add(request);

	}

	/**
	 * Same flow as sendDealMsg, sent to tui_dd/, with the same 0/1 result rule and no callback on
	 * error; here the order id goes under the key id rather than did.
	 */
	@Override
	public void sendReplyOfWithDraw(final MyCallBack callback) {

		String t = Md5Dao.getTmilliByDecade();
		String sgin = MyData.getSgin();

		String address = MyData.getHighway_OUT_URL() + "tui_dd/" + "&t=" + t + "&sgin=" + sgin;

		RequestQueue queue = VolleyRequestDao.getQueue(context);
		StringRequest request = new StringRequest(Request.Method.POST, address, new Response.Listener<String>() {


			@Override
			public void onResponse(String arg0) {
				Log.e("tedu", "退单访问正确" + arg0);
				if (arg0.contains("OK") || arg0.contains("成功")) {
					callback.onResult(0);
				} else {
					callback.onResult(1);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				Log.e("tedu", "退单访问出错了" + arg0);
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new LinkedHashMap<String, String>();
				map.put("sub", "sub");
				map.put("id", did);
				map.put("uid", uid);
				return map;
			}
		};
		queue.add(request);
	}

}
