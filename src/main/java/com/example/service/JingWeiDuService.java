package com.example.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.example.daojishi.TimerDingShi;

import java.util.Timer;

/**
 * 经纬度服务: started after login, it reports the user's position to the server once a minute.
 */
public class JingWeiDuService extends Service
{
	private Timer timer;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (timer == null)
		{
			if (TimerDingShi.mContext == null)
				TimerDingShi.mContext = getApplicationContext();
			timer = new Timer(true);
			timer.schedule(new TimerDingShi(), 0, 60 * 1000);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
