/*
 * Declares the callback contract through which publish model requests deliver a JSON array, a
 * single JSON object, or an error.
 */
package com.hyphenate.chatuidemo.publish.model;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IPublishModel {

	interface MyPbulihCallBack {
		void onsuc(JSONArray response);// 放回发布款列表

		void onsuc(JSONObject response);// 放回发布单个信息

		void onError(); // 发布错误
	}
}
