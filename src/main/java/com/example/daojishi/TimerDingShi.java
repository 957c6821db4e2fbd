package com.example.daojishi;

import android.content.Context;
import android.util.Log;

import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.utils.LocationDao;

import java.util.TimerTask;

/**
 * The timed position report that JingWeiDuService runs: while the user is logged in, each run posts the
 * stored position (LocationDao, "ugps/"), whose reply keeps the count of orders received.
 */
public class TimerDingShi extends TimerTask
{
	public static Context mContext;
	private static String uid = "";

	public static void setUid(String id)
	{
		uid = id;
	}

	@Override
	public void run()
	{
		if (mContext == null || !IsLogin.isLogin)
			return;
		Log.e("tedu", "定时上传位置 uid" + uid);
		LocationDao.setApp(mContext);
		LocationDao.PostLatLon();
	}
}
