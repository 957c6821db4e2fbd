package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belderio.update.IsLogin;
import com.hyphenate.chatuidemo.R;

/**
 * 设置, opened from the mine tab: 个人资料 (the profile, where the nickname is changed; it asks a user who
 * is not logged in to log in first) and 联系我们.
 */
public class ShezhiActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shezhi);
	}

	public void myon(View view)
	{
		switch (view.getId())
		{
		case R.id.shezhi_ziliao:
			startActivity(new Intent(this, IsLogin.isLogin ? ZhuceActivity.class : Login2Activity.class));
			break;
		case R.id.shezhi_lianxi:
			startActivity(new Intent(this, LianxiActivity.class));
			break;
		}
	}
}
