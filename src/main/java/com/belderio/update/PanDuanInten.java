package com.belderio.update;

import android.content.Context;

import com.symezo.myhttp.IsConnectNet;

/**
 * Whether the device has a connected network.
 */
public class PanDuanInten
{
	public static boolean isNetworkAvailable(Context context)
	{
		return IsConnectNet.isNetworkConnected(context);
	}
}
