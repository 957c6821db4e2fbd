/*
 * Contract for configurable HTTP calls: GET and POST report through MyRequestResultCallBack, and
 * getObjRequest reports nothing.
 */
package com.hyphenate.chatuidemo.utils;

public interface MyRequestCallBack {
	public interface MyRequestResultCallBack {
		public void onSuc(Object object);
		public void onError();
	}
	void getRequest(MyRequestResultCallBack callback);
	void postRequest(MyRequestResultCallBack callback);
	void getObjRequest();
}
