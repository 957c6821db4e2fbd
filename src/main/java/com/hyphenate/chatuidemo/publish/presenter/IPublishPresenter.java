/*
 * Declares the presenter calls that load the category list and the list for one gh.
 */
package com.hyphenate.chatuidemo.publish.presenter;

public interface IPublishPresenter {
	void onGetPublish();
	void onGetGonghao(String gh,String lat);
}
