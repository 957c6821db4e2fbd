package com.example.service;

import android.content.Context;
import android.util.Log;

import com.belderio.update.IsLogin;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;

import java.util.TimerTask;

/**
 * The check behind AlwaysOnLineService: while the user is logged in to the app but not to the chat
 * server, each run logs in to the chat again with the saved chat account (hx, hxmm).
 */
public class OnLineTimer extends TimerTask
{
	public static Context mContext;

	@Override
	public void run()
	{
		if (mContext == null || !IsLogin.isLogin || DemoHelper.getInstance().isLoggedIn())
			return;
		EMClient.getInstance().login(IsLogin.getHx(mContext), IsLogin.getHxMM(mContext), new EMCallBack() {
			@Override
			public void onSuccess()
			{
				Log.e("tedu", "重新登录聊天成功");
			}

			@Override
			public void onProgress(int progress, String status)
			{
			}

			@Override
			public void onError(int code, String message)
			{
				Log.e("tedu", "重新登录聊天失败" + code + message);
			}
		});
	}
}
