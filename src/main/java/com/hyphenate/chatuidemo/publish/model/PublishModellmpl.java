/*
 * Fetches publish data with HTTP GET requests to the MyData base URL and passes it to a
 * MyPbulihCallBack, keeping results in ACache under DemoApplication.app so they are shared across
 * calls. The category list and the per-gh list are read from the cache first. On a cache hit the
 * callback runs before the method returns; on a miss it runs later from the response handler.
 * ParseEdit does not cache its result, and it sends the stored coordinates and the user id with
 * the request.
 */
package com.hyphenate.chatuidemo.publish.model;

import ASimpleCache.org.afinal.simplecache.ACache;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.publish.dao.getPulishListDal;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 处理发布网络请求结果的接口 发布大类列表
 */
public class PublishModellmpl implements IPublishModellmp {
	@Override
	public void ParsePublish(final MyPbulihCallBack callback) {
		// Only a cached category array skips the request. The object form cached under
		// publish_jsonobj is not checked here, so an object response is fetched again on every
		// call.
		if (ACache.get(DemoApplication.app).getAsJSONArray("publish_jsonarray") != null) {
			callback.onsuc(ACache.get(DemoApplication.app).getAsJSONArray("publish_jsonarray"));
		} else {
			HttpParams httpParams = new HttpParams();
			HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL() , "/cat/", httpParams,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(JSONObject response) {
							callback.onsuc(response);
							// The callback is notified before the object is passed on and cached.
							getPulishListDal.getPublishDetail(response);
							ACache.get(DemoApplication.app).put("publish_jsonobj", response);
						}

						@Override
						public void onSuccess(JSONArray response) {
							callback.onsuc(response);
							// The array is stored under two keys, but this class reads back only
							// publish_jsonarray.
							ACache.get(DemoApplication.app).put("publish_jsonarray", response);
							ACache.get(DemoApplication.app).put("58_list_liebiao3", response);
						}

						@Override
						public void onFailure(String result, int statusCode, String errorResponse) {
							super.onFailure(result, statusCode, errorResponse);
						}

					}, DemoApplication.app);
		}
	}

	@Override
	public void ParsePublishWithGh(final String gh, String lat, final MyPbulihCallBack callback) {
		// This is a one-slot cache: a hit needs a stored array and a non-null gh equal to the gh
		// stored with it. For example, a call with gh "7" after a fetch for "7" is served from the
		// cache, while "8" sends a new request that replaces both entries.
		if (ACache.get(DemoApplication.app).getAsJSONArray("publish_jsonarray_with_gh") != null
				&& gh != null && gh.equals(ACache.get(DemoApplication.app).getAsString("publish_jsonarray_with_gh_id"))) {
			callback.onsuc(ACache.get(DemoApplication.app).getAsJSONArray("publish_jsonarray_with_gh"));
		} else {
			HttpParams httpParams = new HttpParams();
			httpParams.put("cat_id", gh);
			HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL() , "/all/", httpParams,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(JSONArray response) {
							ACache.get(DemoApplication.app).put("publish_jsonarray_with_gh", response);
							// The id is saved only for a non-null gh, because the hit test above
							// rejects a null gh.
							if (gh != null) {
								ACache.get(DemoApplication.app).put("publish_jsonarray_with_gh_id", gh);
							}
							callback.onsuc(response);
						}

						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
						}
					}, DemoApplication.app);
		}
	}

	@Override
	public void ParseEdit(final MyPbulihCallBack myPbulihCallBack) {
		HttpParams params = new HttpParams();
		String jingweidu = IsLogin.getJingweidu(DemoApplication.app);
		// 经纬度格式为 "lat_lng"
		String[] split = jingweidu.split("_");
		// "30.5_114.3" yields lat 30.5 and lng 114.3. Any string that splits into a number of
		// parts other than two, such as "30.5_114.3_x", sends the request with the uid only.
		if (split.length == 2) {
			params.put("lat", split[0]);
			params.put("lng", split[1]);
		}
		params.put("uid", IsLogin.getId(DemoApplication.app));
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/uall/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONArray response) {
				myPbulihCallBack.onsuc(response);
			}
		}, DemoApplication.app);
	}
}
