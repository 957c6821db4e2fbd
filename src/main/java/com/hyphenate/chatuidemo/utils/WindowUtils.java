/*
 * Inflates popup_window, shows it centred over the activity's decor view and wires its close
 * button to dismiss it. The last PopupWindow argument makes it focusable, so it takes touches and
 * the back press.
 */
package com.hyphenate.chatuidemo.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hyphenate.chatuidemo.R;

/**
 * 弹出窗口：在页面中间弹出一个窗口，点“关闭”收起。
 */
public class WindowUtils {

	/** 在 context（一个 Activity）的页面上弹出窗口。 */
	public static void showPopupWindow(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.popup_window, null);
		final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		view.findViewById(R.id.popup_window_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// context must be an Activity, because the cast needs its window to anchor the popup.
		popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
