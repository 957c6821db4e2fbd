/*
 * Declares a location callback with success and error-code methods.
 */
package com.hyphenate.chatuidemo.utils;

public interface IConnectService {

	public interface MyLocationCallBack {
		public void onSuc();

		public void onError(int error);
		
	}
}
