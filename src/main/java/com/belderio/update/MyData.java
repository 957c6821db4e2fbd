/*
 * Holds server base addresses and image folder addresses in static fields shared by every caller
 * in the process, plus three fixed strings used to build a request signature. Most addresses have
 * setters that replace the value for the rest of the process; Highway_OUT_URL_php, BSXSZ and the
 * three signature strings have no setters here. getSgin combines getHd, getMdp, getSd and a time
 * value from Md5Dao, then hashes twice, so its output depends on when it is called.
 */
package com.belderio.update;

import android.util.Log;

import com.hyphenate.chatuidemo.utils.Md5Dao;

public class MyData
{

	private static String Highway_OUT_URL = "http://api.example/app/";
	
	private static String Highway_OUT_URL2 = "http://api.example/app/";
	
	private static String Zhaopian = "http://api.example/upfile/user/1/";

	private static String Zhaopian2 = "http://api.example/upfile/cp/1/";
	
	private static String lvzhaopian = "http://api.example/upfile/grfw/1/";

	private static String Details = "http://api.example/detail/";

	private static String Same = "http://api.example/app";

	private static String Highway_OUT_URL_php = "http://api.example/cs.php?";

	private static String hdSalt = "HD_SALT_PLACEHOLDER";
	private static String siteDomain = "www.portal.example";
	private static String sdSalt = "SD_SALT_PLACEHOLDER";

	private static String BSXSZ="http://www.portal.example/an/";

	public static String getHighway_OUT_URL_PHP()
	{
		String mm=Highway_OUT_URL_php;
		return mm;
	}
	
	public static String getBSXSZ()
	{
		String mm=BSXSZ;
		return mm;
	}

	public static String getHighway_OUT_URL2()
	{
		String mm=Highway_OUT_URL2;
		return mm;
	}
	
	
	public static String getHighway_OUT_URL()
	{
		String mm=Highway_OUT_URL;
		return mm;
	}


	public static String getSame()
	{
		return Same;
	}
	
	public static String getDetails()
	{
		return Details;
	}
	
	public static String getZhaopian()
	{
		return Zhaopian;
	}
	
	public static String getZhaopian2()
	{
		return Zhaopian2;
	}

	
	
	public static String getLvzhaopian()
	{
		String mm=lvzhaopian;
		return mm;
	
	}

	public static String getHd()
	{
		return hdSalt;
	}

	public static String getMdp()
	{
		return siteDomain;
	}

	public static String getSd()
	{
		return sdSalt;
	}

	public static String getSgin()
	{
		String hd = getHd();
		String sd = getSd();
		String mdp = getMdp();
		// Logs the getMdp value at error level under the tag "tedu" on every call.
		Log.e("tedu", "dao里的mdp" + mdp);
		String t = Md5Dao.getTmilliByDecade();
		// 加密一次是sgin
		String sgin = Md5Dao.md5yUtf(hd + mdp + sd + t);

		// The second pass puts the first result on both sides of Md5Dao.getFormateTime(), so two
		// calls match only when both Md5Dao time values match.
		sgin = Md5Dao.md5yUtf(sgin + Md5Dao.getFormateTime()
				+ sgin);
		return sgin;
	}

	/**
	 * Replaces the shared static for the rest of the process. Afterwards getHighway_OUT_URL2
	 * returns the new value.
	 */
	public static void setHighway_OUT_URL2(String highway_OUT_URL2)
	{
		Highway_OUT_URL2 = highway_OUT_URL2;
	}
	
	/**
	 * Like setHighway_OUT_URL2, replaces the value for all later getDetails calls; the argument is
	 * stored as given, null included.
	 */
	public static void setDetails(String details)
	{
		Details= details;
	}

	public static void setZhaopian(String zhaopian)
	{
		Zhaopian= zhaopian;
	}
	
	public static void setSame(String same)
	{
		Same= same;
	}

	public static void setHighway_OUT_URL(String highway_OUT_URL)
	{
		Highway_OUT_URL= highway_OUT_URL;
	}

	public static void setZhaopian2(String zhaopian2)
	{
		Zhaopian2= zhaopian2;
	}

	public static void setLvzhaopian(String lvzhaopian)
	{
		MyData.lvzhaopian = lvzhaopian;
	}

	

	

}
