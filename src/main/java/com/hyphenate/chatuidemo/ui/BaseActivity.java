package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.view.View;

/**
 * The base of the app's plain screens: a back button (android:onClick="back") closes the screen.
 */
public class BaseActivity extends Activity
{
	public void back(View view)
	{
		finish();
	}
}
