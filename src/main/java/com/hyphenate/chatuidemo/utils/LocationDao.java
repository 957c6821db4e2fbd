/*
 * Static location and network helpers built around one Context. setApp must run before the other
 * methods, because most of them dereference context, manager or intent. setLocation chooses an
 * enabled provider, returns its last known fix and registers the shared listener, which
 * removeUpdate cancels. When network positioning or connectivity is missing, setLocation and
 * openNet broadcast the "DAO" intent with NETSTATE -1. PostLatLon sends the stored coordinates
 * and, on a result containing "ok", replaces the single stored order-number row and copies it into
 * IsLogin.
 */
package com.hyphenate.chatuidemo.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.example.sqlitesave.SqliteSave;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import java.util.List;

public  class LocationDao  {
	private static  Context context;
	private static LocationManager manager;

	/*
	 * 提供接入网络的提供者
	 */
	private static String provider;
	private static String GPS = LocationManager.GPS_PROVIDER;
	private static String NET = LocationManager.NETWORK_PROVIDER;
	private static Intent intent ;
	private static Activity activity;
	/*
	 * 设置接入网络提供者的context
	 */
	public static void setApp(Context context) {
		LocationDao.context = context;
		manager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
		// One Intent with action "DAO" is reused for every NETSTATE broadcast.
		intent = new Intent("DAO");
	}
	public static void setActivity(Activity act)
	{
		activity = act;
	}
	/*
	 * 设置地理位置
	 */
	 public static Location setLocation() {
		 List<String> lists;
		 Location location;
		lists = manager.getProviders(true);
		// The network check runs second and overwrites this choice, so with both enabled the
		// network provider wins; GPS is used only when network is off.
		if (lists.contains(GPS)) {
			provider = GPS;
		}
		if (lists.contains(NET)) {
			provider = NET;
		} else {
			// Broadcast whenever the network provider is off, even when GPS was chosen.
			intent.putExtra("NETSTATE", -1);
			context.sendBroadcast(intent);

		}
		if (provider == null) {
			return null;
		}
		if (provider != null) {
			// 获取最后已知的位置
			location = manager.getLastKnownLocation(provider);

		} else {
			return null;
		}

		// Registers for updates with a minimum spacing of 5000 ms and 5 m; removeUpdate stops
		// them.
		manager.requestLocationUpdates(provider, 5000, 5, listener);
		// May be null when the provider has no cached fix yet.
		return location;
	}
	//实现监听
	private static LocationListener listener = new LocationListener() {
		 /*
		  * 状态改变
		  */
		@Override
		public void onStatusChanged(String provider, int status,
		Bundle extras) {
			
		}
		
		/*
		 * 可以获取地理位置
		 */
		@Override
		public void onProviderEnabled(String provider) {
			
		}
		
		/*
		 * 无法获取地理位置
		 */
		@Override
		public void onProviderDisabled(String provider) {
			
		}
		
		/*
		 * 地理位置改变
		 */
		@Override
		public void onLocationChanged(Location location) {
			
		}
	};
	/*
	 * remove listener
	 */
	public static void removeUpdate()
	{
		// Does nothing when setApp was never called.
		if(manager!=null)
		manager.removeUpdates(listener);
	}


	/*
	 * 获取当前网络状态的类型:
	 * TYPE_MOBILE:切换到移动网络；
	 * TYPE_WIFI:切换到wifi网络
	 * 返回值：mNetworkInfo.getType()
	 */
	public static int getConnectedType() {
		// Returns a ConnectivityManager type such as TYPE_WIFI or TYPE_MOBILE, or -1 when setApp
		// was not called or no network is active and available.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
				return mNetworkInfo.getType();
			}
		}
		return -1;
	}
	
	/*
	 * 网络情况
	 */
	public static void openNet()
	{
		// Sends the same NETSTATE -1 broadcast as setLocation when getConnectedType finds no
		// usable network.
		if(getConnectedType()==-1)
		{
			intent.putExtra("NETSTATE", -1);
			context.sendBroadcast(intent);
			
		}
	}
	/*
	 * 判断是否有wifi可用
	 */
	public static boolean checkWifi()
	{
		WifiManager wifimanager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        boolean enable = wifimanager.isWifiEnabled();
        return enable;
	}
	
	/*
	 * 根据wifi获取位置
	 */
	public static Location locationByWifi() {

        LocationManager locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        WifiManager wifi = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        // Returns the network provider's cached fix only while Wi-Fi is switched on; otherwise, or
        // with no cached fix, it returns null.
        if (wifi.isWifiEnabled()) {
            Location loc = locationManager.getLastKnownLocation(locationManager.NETWORK_PROVIDER);
			if (loc != null) {
				return loc;
			}
        }
        return null;
    }
	
	/*
	 * 开启wifi
	 */
	
	public static void openWifiByAlert()
	{
		WifiManager wifimanager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        boolean enable = wifimanager.isWifiEnabled();
        if(!enable) //enable为true说明wifi已经打开,否则说明未打开
        {
        	// Turns Wi-Fi on directly; no dialog is shown.
        	wifimanager.setWifiEnabled(true);//强制打开wifi
        }
	}

	public static void PostLatLon() {
		String strLat = null;
		String strLon = null;
		String[] split = IsLogin.getJingweidu(context).split("_");
		// Expects "lat_lng"; with any other number of parts, lat and lng stay null and are still
		// posted.
		if (split.length==2) {
			strLat = split[0];
			strLon = split[1];
			Log.e("tedu", "没有自带定位时lat"+strLat);
			Log.e("tedu", "没有自带定位时long"+strLon);
		}
		
		HttpParams parms = new HttpParams();
		parms.put("sub", "sub");
		
		
		
		parms.put("uid", IsLogin.getId(context));
		Log.e("tedu", "更新经纬度用户的uid"+IsLogin.getId(context));
		parms.put("lat", strLat);
		parms.put("lng", strLon);
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"ugps/", parms, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(String result, int requestCode,
										  String errorMsg) {
						// A result containing "ok" is split on "&", and its third part becomes the
						// stored order number: "ok&a&5" stores "5".
						if (result.toString().contains("ok")) {
							String last_result = result;
							String[] arr=last_result.split("&");
							if (arr.length > 2) {
								// Deleting before inserting leaves one row with id 1, which
								// selectOrderNumbers reads back and saves to IsLogin.
								deleteData();
								insertOrderNumbers(arr[2]);
								Log.e("tedu", "更新纬度成功"+last_result);
								selectOrderNumbers();
							}
							
						}else{
							String results = result;
							Log.e("tedu", "result"+results);
						}
						
					}

				}, context);

	}
	public static void insertOrderNumbers(String ordernumbers){
		// SqliteSave receives "ordernumber_table" as its database name and version 1; the insert
		// needs a table of that name with id and ordernumbers columns.
		SqliteSave dao = new SqliteSave(context, "ordernumber_table", null, 1);
		SQLiteDatabase writableDatabase = dao.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// Every row gets id 1, and deleteData clears the old one first.
		cv.put("id", 1);//id
		cv.put("ordernumbers",ordernumbers);
		writableDatabase.insert("ordernumber_table", null, cv);
		writableDatabase.close();
	}
	public static void deleteData(){
		SqliteSave dao = new SqliteSave(context, "ordernumber_table", null, 1);
		SQLiteDatabase readableDatabase = dao.getReadableDatabase();
		String where = "id=?";
		String[] whereValue ={String.valueOf(1)};
		readableDatabase.delete("ordernumber_table", where, whereValue);
		readableDatabase.close();
	}
	public static String selectOrderNumbers(){
		SqliteSave dao = new SqliteSave(context, "ordernumber_table", null, 1);
		String select_result = "";
		SQLiteDatabase readableDatabase = dao.getReadableDatabase();
		// Only rows with id 1 are read; moveToLast takes the last one in cursor order if there are
		// several.
		Cursor query = readableDatabase.query("ordernumber_table", new String[]{"id","ordernumbers"}, "id=?", new String[]{1+""}, null, null, null);
		// With no row, the method returns "" and leaves IsLogin unchanged.
		if (query.moveToLast()) {
			String ordernumbers = query.getString(query.getColumnIndex("ordernumbers"));
			select_result = ordernumbers;
			Log.e("query------->","订单数："+select_result);
			IsLogin.saveAfterMyReceiverOrder(context,select_result);
		}
		query.close();
		readableDatabase.close();
		return select_result;
	}
}
