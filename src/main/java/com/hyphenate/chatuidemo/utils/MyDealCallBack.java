/*
 * Contract for order calls: listing orders reports to MyOrderCallback, while accepting and
 * withdrawing report an int through MyCallBack.
 */
package com.hyphenate.chatuidemo.utils;

public interface MyDealCallBack {
	public interface MyOrderCallback {
		 void onSuc(Object obj);
		 void onError();
	}

	public interface MyCallBack {
		public  void onResult(int result);
	}
	public void getOrder(String isToUid, MyOrderCallback callback);


	public void sendDealMsg(MyCallBack callback);
	public void sendReplyOfWithDraw(MyCallBack callback);

}
