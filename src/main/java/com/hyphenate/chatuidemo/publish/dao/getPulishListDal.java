package com.hyphenate.chatuidemo.publish.dao;

import android.app.Activity;
import android.os.Looper;

import ASimpleCache.org.afinal.simplecache.ACache;

import com.belderio.update.MyData;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.fuwu.dal.CheckIsTalent;
import com.hyphenate.chatuidemo.publish.entity.PublishDetail;
import com.hyphenate.chatuidemo.publish.entity.PublishDetailWithGH;
import com.hyphenate.chatuidemo.publish.entity.UAllDetail;
import com.hyphenate.chatuidemo.publish.entity.newPublish;
import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Parses the publish replies: the category tree (/cat/), the user's own listings (/uall/) and the
 * listings of one sub-category (/all/).
 */
public class getPulishListDal {

	/** Id of the travel and transport group (旅游交通运输服务), as FabuNewActivity passes it. */
	private static final String TRAVEL_ID = "5";

	/**
	 * The /cat/ reply is an array of arrays of groups ([0] services, [1] talents); every group of
	 * every inner array is returned, in order. A group given directly in the array is taken too.
	 */
	public static List<newPublish> getPublishDetail(JSONArray array) {
		List<newPublish> groups = new ArrayList<newPublish>();
		if (array == null) {
			return groups;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONArray inner = array.optJSONArray(i);
			if (inner != null) {
				for (int j = 0; j < inner.length(); j++) {
					addGroup(groups, inner.optJSONObject(j));
				}
			} else {
				addGroup(groups, array.optJSONObject(i));
			}
		}
		return groups;
	}

	/** The object form of the tree: every value is a group, keyed by its id. */
	public static List<newPublish> getPublishDetail(JSONObject object) {
		List<newPublish> groups = new ArrayList<newPublish>();
		if (object == null) {
			return groups;
		}
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			addGroup(groups, object.optJSONObject(keys.next()));
		}
		return groups;
	}

	private static void addGroup(List<newPublish> groups, JSONObject group) {
		if (group == null) {
			return;
		}
		List<PublishDetail> children = new ArrayList<PublishDetail>();
		JSONArray list = group.optJSONArray("list");
		for (int k = 0; list != null && k < list.length(); k++) {
			JSONObject child = list.optJSONObject(k);
			if (child != null) {
				children.add(new PublishDetail(child.optString("id"), child.optString("title")));
			}
		}
		List<List<PublishDetail>> lists = new ArrayList<List<PublishDetail>>();
		lists.add(children);
		groups.add(new newPublish(group.optString("id"), group.optString("title"),
				group.optString("count"), group.optString("cod"), lists));
	}

	/** Strips the double quotes that a JSON-quoted value keeps; null stays null. */
	public static String removeQuotatoinMarks(String value) {
		return value == null ? null : value.replace("\"", "");
	}

	/** Talent groups are every group but the service, shop and travel ones (CheckIsTalent). */
	public static boolean isTalent(String id) {
		return CheckIsTalent.isTalentId(removeQuotatoinMarks(id));
	}

	/** Keeps the travel and transport group. */
	public static List<newPublish> getTravlePublish(List<newPublish> groups) {
		List<newPublish> travel = new ArrayList<newPublish>();
		for (newPublish group : groups) {
			if (TRAVEL_ID.equals(removeQuotatoinMarks(group.getId()))) {
				travel.add(group);
			}
		}
		return travel;
	}

	/** The user's own listings (/uall/); a missing field reads as "". */
	public static List<UAllDetail> ParseUAllByJSonArray(JSONArray array) {
		List<UAllDetail> details = new ArrayList<UAllDetail>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				details.add(new UAllDetail(o.optString("fanwei"), o.optString("xingqu"),
						o.optString("gh"), o.optString("lxr"), o.optString("jyan"),
						o.optString("money_yun"), o.optString("sj"), o.optString("quyu"),
						o.optString("chusheng"), o.optString("code"), o.optString("jiangc"),
						o.optString("biyexx"), o.optString("lat"), o.optString("ndizi"),
						o.optString("xinzi"), o.optString("jingli"), o.optString("money"),
						o.optString("zt"), o.optString("mb"), o.optString("addtime"),
						o.optString("id"), o.optString("cat_id"), o.optString("xueli"),
						o.optString("mingc"), o.optString("sname"), o.optString("lng"),
						o.optString("money_dw"), o.optString("sex"), o.optString("cat"),
						o.optString("uid"), o.optString("fid")));
			}
		}
		return details;
	}

	/**
	 * Called once an edit of travel listings is confirmed. The photos of a listing are served by
	 * the server under its id (MyData.getLvzhaopian()), so there is nothing to keep on the device.
	 */
	public static void parsPublishWithPhoto(List<UAllDetail> details, Activity activity) {
	}

	/**
	 * Fetches the listings of the sub-category catId (/all/) and keeps them in the cache under
	 * "publish_jsonarray_with_gh", where getPublishwithGhList's callers read them. Unlike
	 * PublishModellmpl.ParsePublishWithGh it always asks, so the cache follows the category shown.
	 * Off the main thread it returns once the reply is in, so a caller that reads the cache next
	 * (DetailFuWuRenCaiActivity.onhandlePublish) reads this category's listings.
	 */
	public static void getPublishwithGh(String catId, String kindsId) {
		final CountDownLatch reply = new CountDownLatch(1);
		HttpParams httpParams = new HttpParams();
		httpParams.put("cat_id", catId);
		HttpClientUtils.getInstance().get(MyData.getHighway_OUT_URL(), "/all/", httpParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray response) {
						ACache.get(DemoApplication.app).put("publish_jsonarray_with_gh", response);
						reply.countDown();
					}

					@Override
					public void onFailure(String result, int statusCode, String errorResponse) {
						ACache.get(DemoApplication.app).put("publish_jsonarray_with_gh", new JSONArray());
						reply.countDown();
					}
				}, DemoApplication.app);
		if (Looper.myLooper() != Looper.getMainLooper()) {
			try {
				reply.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/** The listings of an /all/ reply; null gives an empty list. */
	public static List<PublishDetailWithGH> getPublishwithGhList(JSONArray array) {
		List<PublishDetailWithGH> rows = new ArrayList<PublishDetailWithGH>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				rows.add(new PublishDetailWithGH(o.optString("fid"), o.optString("uid"),
						o.optString("cat"), o.optString("sex"), o.optString("money_dw"),
						o.optString("line"), o.optString("lng"), o.optString("sname"),
						o.optString("mingc"), o.optString("xueli"), o.optString("cat_id"),
						o.optString("addtime"), o.optString("zt"), o.optString("money"),
						o.optString("jingli"), o.optString("xinzi"), o.optString("ndizi"),
						o.optString("lat"), o.optString("biyexx"), o.optString("jiangc"),
						o.optString("code"), o.optString("chusheng"), o.optString("quyu"),
						o.optString("sj"), o.optString("money_yun"), o.optString("jyan"),
						o.optString("lxr"), o.optString("gh"), o.optString("xingqu"),
						o.optString("fanwei"), o.optString("id")));
			}
		}
		return rows;
	}

	/** The job numbers (gh) of the given listings, in order. */
	public static List<String> getGhList(List<PublishDetailWithGH> rows) {
		List<String> ghs = new ArrayList<String>();
		for (PublishDetailWithGH row : rows) {
			ghs.add(row.getGh());
		}
		return ghs;
	}
}
