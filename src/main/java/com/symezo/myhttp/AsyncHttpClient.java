/*
 * A lazily created singleton whose get and post pass every argument straight to HttpClientUtils,
 * so requests behave the same through either class.
 */
package com.symezo.myhttp;

import android.content.Context;

/**
 * Same calls as HttpClientUtils, which does the work.
 */
public class AsyncHttpClient
{
	private static AsyncHttpClient instance;

	/**
	 * Synchronized so that two threads calling at the same moment get the same single instance.
	 */
	public static synchronized AsyncHttpClient getInstance()
	{
		if (instance == null)
			instance = new AsyncHttpClient();
		return instance;
	}

	public void get(String baseUrl, String path, HttpParams params, AsyncHttpResponseHandler handler, Context context)
	{
		HttpClientUtils.getInstance().get(baseUrl, path, params, handler, context);
	}

	public void post(String baseUrl, String path, HttpParams params, AsyncHttpResponseHandler handler, Context context)
	{
		HttpClientUtils.getInstance().post(baseUrl, path, params, handler, context);
	}
}
