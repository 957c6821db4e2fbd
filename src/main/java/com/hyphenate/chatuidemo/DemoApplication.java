package com.hyphenate.chatuidemo;

import android.app.Application;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.help.Tip;

import java.util.List;

/**
 * The application: the app-wide context and the state that screens share (the logged-in chat user, the
 * audit status, and the positions and addresses of the map and ride screens).
 */
public class DemoApplication extends Application
{
	public static DemoApplication app;

	public static String currentUserNick = "";
	public static String CURRENTUSERNAME;
	public static String PASSWORDEDIT;
	/** The audit status ("is_sh") of the logged-in user. */
	public static String SH;

	/** Positions of the provider map: the Tencent fix, a clicked point, a destination point (null = none). */
	public static LatLng TENCENTLATLNG;
	public static LatLng CLICKPOINT;
	public static LatLng DPOINT;

	/** The ride screens: camera targets, typed and chosen addresses, search results. */
	public static CameraPosition DEMOTARGETFROM;
	public static CameraPosition DEMOTARGETTO;
	public static String FROMBYSLIDE;
	public static String TOBYSLIDE;
	public static String I_WANT_FROM;
	public static String I_WANT_TO;
	public static boolean ISFROM;
	public static double SEARCHEDLATITUDEFROM;
	public static double SEARCHEDLONGITUDEEFROM;
	public static double SEARCHEDLATITUDETO;
	public static double SEARCHEDLONGITUDETO;
	public static List<Tip> TIPSFROM;
	public static List<Tip> TIPSTO;

	@Override
	public void onCreate()
	{
		super.onCreate();
		app = this;
	}
}
