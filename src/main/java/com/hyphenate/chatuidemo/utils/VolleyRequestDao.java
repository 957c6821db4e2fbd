/*
 * Runs a configurable HTTP call against static settings. setContext, setUrl and setStringMap
 * supply the context, the URL and a parameter map; then getRequest, postRequest or getObjRequest
 * sends one request through the shared queue from getQueue. Because the settings are static, every
 * instance sees the same values. A request reads url when it is built and stringMap when Volley
 * asks for its parameters, and both GET and POST add t and sign to the caller's own map.
 */
package com.hyphenate.chatuidemo.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belderio.update.MyData;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyRequestDao implements MyRequestCallBack {
	private static Context context;
	/**
	 * Caller-owned map; getRequest and postRequest write t and sign into it, so the caller's map
	 * gains those keys.
	 */
	private static Map<String, String> stringMap;
	private static String url;
	private static RequestQueue requestQueue;

	/** The app's one request queue, built on first use from the application context. */
	public static synchronized RequestQueue getQueue(Context context) {
		// Because the method is synchronized, only one caller builds the queue; later calls return
		// it and ignore their context argument.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	public static void setContext(Context context) {
		VolleyRequestDao.context = context;
	}

	public static void setUrl(String url) {
		VolleyRequestDao.url = url;
	}

	public static void setStringMap(Map<String, String> stringMap) {
		VolleyRequestDao.stringMap = stringMap;
	}

	/**
	 * Volley sends getParams only as a POST or PUT body, so for this GET the map goes into the
	 * URL's query.
	 */
	@Override
	public void getRequest(final MyRequestResultCallBack callback) {

		RequestQueue queue = getQueue(context);
		// The constructor that takes only a URL makes a GET.
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String arg0) {
				// onSuc gets the raw string first; the JSON parse after it is only logged, so a
				// non-JSON body still counts as success.
				callback.onSuc(arg0);
				Log.e("tedu", "volley得到的数据" + arg0);
				try {
					JSONObject object = new JSONObject(arg0);
					Log.e("tedu", "volley得到的数据+object" + object);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				Log.e("tedu", "erro" + arg0);
				callback.onError();
			}
		}) {
			protected Map<String, String> getParams() throws AuthFailureError {

				// t is taken afresh on each call, and getUrl calls getParams every time the URL is
				// requested.
				stringMap.put("t", Md5Dao.getTmilliByDecade());
				stringMap.put("sign", MyData.getSgin());
				return stringMap;
			}

			@Override
			public String getUrl() {
				// For url list?a=1 and a map {k=v}, the result is list?a=1&k=v&t=…&sign=…, with
				// pairs in the map's iteration order and values encoded by Uri.Builder.
				Uri.Builder query = Uri.parse(super.getUrl()).buildUpon();
				try {
					for (Map.Entry<String, String> param : getParams().entrySet()) {
						query.appendQueryParameter(param.getKey(), param.getValue());
					}
				} catch (AuthFailureError e) {
					e.printStackTrace();
				}
				return query.toString();
			}
		};
		queue.add(request);


	}

	/**
	 * Sends stringMap, with t and sign added, as the form body to url; the raw response goes to
	 * onSuc and any Volley error to onError.
	 */
	@Override
	public void postRequest(final MyRequestResultCallBack callback) {
		RequestQueue queue = getQueue(context);
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {


			@Override
			public void onResponse(String arg0) {
				callback.onSuc(arg0);

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				Log.e("tedu", "post+error" + arg0);
				callback.onError();
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				stringMap.put("t", Md5Dao.getTmilliByDecade());
				stringMap.put("sign", MyData.getSgin());
				return stringMap;
			}
		};
		queue.add(request);
	}

	/**
	 * Sends a GET to url through Myrequest and reports to no callback; its overrides only log the
	 * status code and the delivered object.
	 */
	@Override
	public void getObjRequest() {

		RequestQueue queue = getQueue(context);
			Myrequest request = new Myrequest(Request.Method.GET, url,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Log.e("tedu", "onErrorResponse" + arg0);
					}
				}) {
			@Override
			protected void deliverResponse(Object arg0) {
				super.deliverResponse(arg0);
				Log.e("tedu", "arg0" + arg0);
			}
			protected Map<String, String> getParams()  throws AuthFailureError{
				return stringMap;
			}

			@Override
			protected Response<Object> parseNetworkResponse(NetworkResponse arg0) {
				Log.e("tedu","response"+arg0.statusCode);
				return super.parseNetworkResponse(arg0);
			}
		};

		queue.add(request);
	}
	/**
	 * An inner, non-static Request subclass, so it can only be created from a VolleyRequestDao
	 * instance.
	 */
	public class Myrequest extends Request<Object>{

		public Myrequest(int method, String url, Response.ErrorListener listener) {
			super(method, url, listener);
		}

		@Override
		protected void deliverResponse(Object arg0) {

		}

		@Override
		protected Response<Object> parseNetworkResponse(NetworkResponse arg0) {

			return null;
		}
	}
}
