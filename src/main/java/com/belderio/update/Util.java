package com.belderio.update;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Once-a-day values kept in preferences: the day of the last refresh, the signed-in days of the month,
 * and the points balance.
 */
public class Util
{
	private static final String PREFS = "util";

	/** Today, as yyyy-MM-dd. */
	public static String nowtime()
	{
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String gettime(Context context)
	{
		return prefs(context).getString("time", "");
	}

	public static void savetime(Context context, String time)
	{
		prefs(context).edit().putString("time", time).commit();
	}

	/** The signed-in days of the month ("1,5,7,") as of the given day. */
	public static void saveList(Context context, String days, String time)
	{
		prefs(context).edit().putString("list", days).putString("listtime", time).commit();
	}

	public static void saveTiao(Context context, String tiao)
	{
		prefs(context).edit().putString("tiao", tiao).commit();
	}

	/** The points balance of a user. */
	public static void saveJfen(Context context, String jfen, String user)
	{
		prefs(context).edit().putString("jfen_" + user, jfen).commit();
	}

	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
