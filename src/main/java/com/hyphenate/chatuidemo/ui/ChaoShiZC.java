/*
 * Activity that shows its layout and, three seconds after creation, opens a popup window through
 * WindowUtils. The delayed runnable is posted to a Handler created on the thread that runs
 * onCreate.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.utils.WindowUtils;

public class ChaoShiZC extends Activity {

	Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pop_window);
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				WindowUtils.showPopupWindow(ChaoShiZC.this);
			}
		}, 3000);
	}

}
