package com.example.daojishi;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * The resend countdown of an SMS code on its button: not clickable while it runs, showing the seconds left.
 */
public class TimeCountUtil extends CountDownTimer
{
	private Button button;

	public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, Button button)
	{
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		button.setClickable(false);
		button.setText("发送成功(" + millisUntilFinished / 1000 + ")...");
	}

	@Override
	public void onFinish()
	{
		button.setClickable(true);
		button.setText("重新发送");
	}
}
