package com.belderio.update;

import com.amap.api.maps.model.LatLng;
import com.hyphenate.chatuidemo.Distance;

/**
 * 经纬差: the distance between two map points in metres, and its rounding, for the provider lists.
 */
public class Jinwecha
{
	public static double getDistance(LatLng start, LatLng end)
	{
		return Distance.GetDistance(start.latitude, start.longitude, end.latitude, end.longitude);
	}

	public static double roundDouble(double value, int scale)
	{
		return Distance.roundDouble(value, scale);
	}
}
