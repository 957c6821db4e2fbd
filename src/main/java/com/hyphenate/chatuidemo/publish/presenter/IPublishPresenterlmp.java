/*
 * Presenter that owns a PublishModellmpl and passes each model result to the IPublishView given at
 * construction. Category results reach onhandlePublish in both array and object form, gh results
 * reach it only as arrays, and the user list from onGetEdit goes to onhandleUAll. The onError
 * callbacks are empty, so a failure produces no view call.
 */
package com.hyphenate.chatuidemo.publish.presenter;

import com.hyphenate.chatuidemo.publish.model.IPublishModel;
import com.hyphenate.chatuidemo.publish.model.IPublishModellmp;
import com.hyphenate.chatuidemo.publish.model.PublishModellmpl;
import com.hyphenate.chatuidemo.publish.view.IPublishView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 处理发布网络访问与获取的P层
 */
public class IPublishPresenterlmp implements IPublishPresenter {
	private IPublishModellmp imodel;
	private IPublishView iView;

	/**
	 * The view is held for the presenter's lifetime and is called from the model callbacks, which
	 * run synchronously on a cache hit.
	 */
	public IPublishPresenterlmp(IPublishView iView) {
		imodel = new PublishModellmpl();
		this.iView = iView;
	}

	@Override
	public void onGetPublish() {
		imodel.ParsePublish(new IPublishModel.MyPbulihCallBack() {
			@Override
			public void onError() {

			}

			@Override
			public void onsuc(JSONObject response) {
				iView.onhandlePublish(response);
			}

			@Override
			public void onsuc(JSONArray response) {
				iView.onhandlePublish(response);
			}
		});
	}

	@Override
	public void onGetGonghao(String str, String lat) {
		imodel.ParsePublishWithGh(str,lat,new IPublishModel.MyPbulihCallBack() {
			@Override
			public void onError() {

			}

			@Override
			public void onsuc(JSONArray response) {
				iView.onhandlePublish(response);

			}

			// Object results are dropped for gh requests; the model does not pass them to this
			// callback in any case.
			@Override
			public void onsuc(JSONObject response) {

			}
		});
	}

	/**
	 * This method is not part of IPublishPresenter, so a caller needs the concrete type to request
	 * the user list.
	 */
	public void onGetEdit() {
		imodel.ParseEdit(new IPublishModel.MyPbulihCallBack() {
			@Override
			public void onsuc(JSONArray response) {
				iView.onhandleUAll(response);
			}

			@Override
			public void onsuc(JSONObject response) {

			}

			@Override
			public void onError() {

			}
		});
	}
}
