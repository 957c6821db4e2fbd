package com.hyphenate.chatuidemo;

import java.math.BigDecimal;

/**
 * The distance between two points on the earth, and the rounding the lists show it with.
 */
public class Distance
{
	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * The great-circle distance in metres between (lat1, lng1) and (lat2, lng2), in degrees.
	 */
	public static double GetDistance(double lat1, double lng1, double lat2, double lng2)
	{
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}

	/**
	 * Rounds half up to the given number of decimals: 1234.5678 with 2 gives 1234.57.
	 */
	public static double roundDouble(double value, int scale)
	{
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
