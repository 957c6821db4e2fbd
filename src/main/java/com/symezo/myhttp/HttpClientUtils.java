package com.symezo.myhttp;

import android.content.Context;
import android.util.Log;

import com.belderio.update.IsLogin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends GET and POST requests off the main thread and hands each reply to its handler (see
 * AsyncHttpResponseHandler for which method gets which reply).
 */
public class HttpClientUtils
{
	private static HttpClientUtils instance;

	public static synchronized HttpClientUtils getInstance()
	{
		if (instance == null)
			instance = new HttpClientUtils();
		return instance;
	}

	/** GET baseUrl+path with the params as its query string. */
	public void get(String baseUrl, String path, HttpParams params, AsyncHttpResponseHandler handler, Context context)
	{
		request("GET", baseUrl, path, params, handler);
	}

	/** POST baseUrl+path with the params as an urlencoded form. */
	public void post(String baseUrl, String path, HttpParams params, AsyncHttpResponseHandler handler, Context context)
	{
		request("POST", baseUrl, path, params, handler);
	}

	private void request(final String method, String baseUrl, String path, HttpParams params,
			final AsyncHttpResponseHandler handler)
	{
		// baseUrl may end with "/" and path start with one: join them without doubling it
		String url = baseUrl.endsWith("/") && path.startsWith("/") ? baseUrl + path.substring(1) : baseUrl + path;
		final String form = params.encode();
		final String target = method.equals("GET") && form.length() > 0 ? url + "?" + form : url;
		// a thread of its own for each request: a handler may prepare a Looper on it (DetailFuWuActivity
		// does), which a reused thread would already have
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				int status = 0;
				String body;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(target).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(30000);
					conn.setRequestMethod(method);
					if (method.equals("POST")) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(form.getBytes("UTF-8"));
						out.close();
					}
					status = conn.getResponseCode();
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					body = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
					conn.disconnect();
				} catch (IOException e) {
					if (conn != null)
						conn.disconnect();
					Log.e("HttpClientUtils", method + " " + target, e);
					handler.onFailure(e.toString(), status, e.toString());
					return;
				}
				dispatch(body, status, handler);
			}
		}).start();
	}

	private static void dispatch(String body, int status, AsyncHttpResponseHandler handler)
	{
		// 去掉开头的BOM and a leading "\n?" before reading the JSON
		String result = IsLogin.Quwenhao(IsLogin.Quwenhao2(body)).trim();
		if (status >= 200 && status < 300) {
			try {
				if (result.startsWith("[")) {
					JSONArray array = new JSONArray(result);
					handler.onSuccess(array);
					return;
				}
				if (result.startsWith("{")) {
					JSONObject object = new JSONObject(result);
					handler.onSuccess(object);
					return;
				}
			} catch (JSONException e) {
				// not JSON after all: the text goes to onFailure like any other
			}
		}
		handler.onFailure(result.length() > 0 ? result : "HTTP " + status, status, "HTTP " + status);
	}
}
