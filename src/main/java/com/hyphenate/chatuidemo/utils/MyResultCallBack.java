/*
 * Callback pair that reports a string message on success or on error.
 */
package com.hyphenate.chatuidemo.utils;

public interface MyResultCallBack {
	void onError(String msg);
	void onSuc(String msg);
}
