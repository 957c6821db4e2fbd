package com.hyphenate.chatuidemo.utils;

import com.belderio.update.MD5;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The hashing and the time values of the request signature (MyData.getSgin).
 */
public class Md5Dao
{
	/** MD5 hex of the UTF-8 text. */
	public static String md5yUtf(String text)
	{
		return MD5.md5(text);
	}

	/** The request time "t": the current Unix time in seconds, ten digits. */
	public static String getTmilliByDecade()
	{
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** The current time to the hour, as IsLogin.DateToStr writes it. */
	public static String getFormateTime()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH").format(new Date());
	}
}
