/*
 * Declares the three publish requests, each of which reports its result asynchronously through a
 * MyPbulihCallBack.
 */
package com.hyphenate.chatuidemo.publish.model;

/**
 * 
 * 处理发布网络请求结果的接口 cat_id 是gh名字
 */
public interface IPublishModellmp extends IPublishModel {
	void ParsePublish(MyPbulihCallBack MyCallBack);

	void ParsePublishWithGh(String gh, String lat,MyPbulihCallBack MyCallBack);

	void ParseEdit(MyPbulihCallBack myPbulihCallBack);
}
