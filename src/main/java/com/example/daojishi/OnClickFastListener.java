package com.example.daojishi;

import android.os.SystemClock;
import android.view.View;

/**
 * 过滤快速连续点击: a click that comes within DELAY_TIME of the last accepted one is dropped; the
 * others reach onFastClick.
 */
public abstract class OnClickFastListener implements View.OnClickListener
{
	private static final long DELAY_TIME = 600;
	private long lastClickTime = -1;

	@Override
	public void onClick(View v)
	{
		long now = SystemClock.elapsedRealtime();
		if (lastClickTime >= 0 && now - lastClickTime < DELAY_TIME)
			return;
		lastClickTime = now;
		onFastClick(v);
	}

	public abstract void onFastClick(View v);
}
