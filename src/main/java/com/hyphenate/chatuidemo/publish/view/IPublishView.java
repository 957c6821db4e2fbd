/*
 * View callbacks through which the publish presenter delivers category lists, single category
 * objects and the user list.
 */
package com.hyphenate.chatuidemo.publish.view;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 发布页面的V层接口
 */
public interface IPublishView {
	void onhandlePublish(JSONArray jsonArray);

	void onhandlePublish(JSONObject response);

	void onhandleUAll(JSONArray response);
}
