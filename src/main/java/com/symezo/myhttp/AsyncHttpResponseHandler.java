package com.symezo.myhttp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the reply of one request. A body that is a JSON array goes to onSuccess(JSONArray), a JSON
 * object to onSuccess(JSONObject); any other text (such as "ok&…" or "no&…") and any failure go to
 * onFailure with non-null text. The methods may be called on a worker thread.
 */
public class AsyncHttpResponseHandler
{
	public void onSuccess(JSONArray response)
	{
	}

	public void onSuccess(JSONObject response)
	{
	}

	public void onFailure(String result, int statusCode, String errorResponse)
	{
	}
}
