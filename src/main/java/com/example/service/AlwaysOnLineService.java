package com.example.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

/**
 * Keeps a logged-in user online in the chat: started after the chat login, it runs OnLineTimer once a
 * minute.
 */
public class AlwaysOnLineService extends Service
{
	private Timer timer;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (timer == null)
		{
			timer = new Timer(true);
			schedule(timer);
		}
		return START_STICKY;
	}

	/** Runs OnLineTimer once a minute, the first a minute from now. */
	protected void schedule(Timer timer)
	{
		if (OnLineTimer.mContext == null)
			OnLineTimer.mContext = getApplicationContext();
		timer.schedule(new OnLineTimer(), 60 * 1000, 60 * 1000);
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
