/*
 * Requests a location, reporting through MyLocationCallBack's two methods.
 */
package com.hyphenate.chatuidemo.utils;

public interface IConnectUtil extends IConnectService {

	//工具类 只写方法名
	public void getLocation(MyLocationCallBack listener);

}
