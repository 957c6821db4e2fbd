package com.example.service;

import com.example.daojishi.TimerDingShi;

import java.util.Timer;

/**
 * 经纬度服务: started after login, it reports the user's position to the server once a minute. Its timer
 * lives as AlwaysOnLineService's does.
 */
public class JingWeiDuService extends AlwaysOnLineService
{
	@Override
	protected void schedule(Timer timer)
	{
		if (TimerDingShi.mContext == null)
			TimerDingShi.mContext = getApplicationContext();
		timer.schedule(new TimerDingShi(), 0, 60 * 1000);
	}
}
