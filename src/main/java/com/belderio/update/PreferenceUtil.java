/*
 * Stores int and boolean values under caller-chosen keys in a private SharedPreferences file named
 * "updata". That file is separate from the "config" file IsLogin uses, so the same key name in
 * both does not collide. Each put commits before returning.
 */
package com.belderio.update;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil
{

	private static final String ShareUpdataName = "updata";

	public static void putInt(Context context, String key, int value)
	{
		SharedPreferences sp = context.getSharedPreferences(ShareUpdataName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public static int getint(Context context, String key)
	{
		SharedPreferences sp = context.getSharedPreferences(ShareUpdataName,
				Context.MODE_PRIVATE);
		int value = sp.getInt(key, 0);
		return value;
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences sp =context.getSharedPreferences(ShareUpdataName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static Boolean getBoolean(Context context, String key) {
		SharedPreferences sharedPre = context.getSharedPreferences(
				ShareUpdataName, Context.MODE_PRIVATE);
		// Defaults to true, not false, so a key never written reads as true; getint, by contrast,
		// defaults to 0.
		Boolean value = sharedPre.getBoolean(key, true);
		return value;
	}
}
