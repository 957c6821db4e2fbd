/*
 * Map screen that draws a route from the device's current fix to a destination read from the
 * launching intent. onCreate shows a two-second progress dialog, starts TencentLocation, hands the
 * MapView and this activity to GaoDeDao, then requests a fix. On success the map moves to the fix,
 * the line and end marker are drawn, GaoDeDao.regeoQuery gets the destination, and the shared
 * points on DemoApplication are cleared.
 */
package com.hyphenate.chatuidemo.newditu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.R;

import java.math.BigDecimal;

public class NewDiTuActivity extends Activity implements GaodeCallBackInterface{
	private ImageView iv_back;
	private Activity activity;
	private double desLat;
	private double desLng;

	private Context context;
	private MapView mapview;
	
	private double wifiLat;
	private double wifiLng;

	private ProgressDialog pd;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newditu);
		context=DemoApplication.app;
		activity=this;
		
		initIntents();
		makeWati();
		
		TencentLocation.initTencentLocation(context);
		
		initViews(savedInstanceState);
		
		// Set before initLocation issues the location request.
		GaoDeDao.setGaodeInterface(this);
		
		initLocation();
	}


	private void initIntents() {
		Intent intent = getIntent();
		// The "jindu" extra becomes latitude and "weidu" longitude; a missing extra throws
		// NullPointerException and a non-numeric one NumberFormatException.
		desLat = Double.valueOf(intent.getStringExtra("jindu"));
		desLng = Double.valueOf(intent.getStringExtra("weidu"));
	}


	private void makeWati() {
		pd = new ProgressDialog(activity);
		pd.setMessage("正在定位......");
		pd.show();
		// Kept in a field so onDestroy can drop the pending cancel.
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs after 2000 ms whether or not a fix has arrived.
				pd.cancel();
			}
		}, 2 * 1000);
	}


	private void initViews(Bundle savedInstanceState) {
		iv_back = (ImageView) findViewById(R.id.iv_back_to_activity_newditu);
		mapview = (MapView) findViewById(R.id.mapview);
		
		GaoDeDao.setMapView(mapview);
		
		// The MapView gets the saved state here; the later lifecycle calls reach it only through
		// GaoDeDao's setMapView methods.
		mapview.onCreate(savedInstanceState);
	}


	private void initLocation() {
		TencentLocation.setTencentLocation();
		GaoDeDao.setLocation(new GaodeCallBack.LocationCallBack() {
			@Override
			public void onSuc(LatLng latLng) {
				Log.e("tedu", "腾讯定位"+DemoApplication.TENCENTLATLNG);
				Log.e("tedu", "得到的纬度"+desLat+desLng);
				Log.e("tedu", "定位的纬度"+latLng);
				
				GaoDeDao.gotoLocation(latLng);
				LatLng endPoint = new LatLng(desLat, desLng);
				// The start point is the fix unchanged; only the end point is rounded in
				// drawLines.
				drawLines(latLng.latitude, latLng.longitude, desLat, desLng);
				
				GaoDeDao.regeoQuery(desLat, desLng);
				
				// Clears the three shared static points on DemoApplication after each successful
				// fix.
				if(DemoApplication.CLICKPOINT!=null){
					DemoApplication.CLICKPOINT=null;
				}
				if(DemoApplication.DPOINT!=null){
					DemoApplication.DPOINT=null;
				}
				if(DemoApplication.TENCENTLATLNG!=null){
					DemoApplication.TENCENTLATLNG=null;
				}
				
			}
			@Override
			public void onError() {
				
			}
		});
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			}
		});
	}

	
	@Override
	public void drawLines(double startlat, double startlng, double endlat, double endlng) {
		// new BigDecimal(double) keeps the exact binary value, which setScale(6, HALF_UP) then
		// rounds: 39.9087654321 becomes 39.908765. The marker and the line both use the rounded
		// end point.
		BigDecimal bDeslat = new BigDecimal(endlat);
		BigDecimal bDeslng = new BigDecimal(endlng);
		double mdeslat = bDeslat.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
		double mdeslng = bDeslng.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
		
		LatLng endPoint = new LatLng(mdeslat, mdeslng);
		GaoDeDao.addMarker(endPoint,R.drawable.iv_end);
		GaoDeDao.drawLine(startlat, startlng, mdeslat, mdeslng);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending dialog cancel so it cannot run after the activity is gone, and
		// dismisses the dialog only if it is still showing.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		GaoDeDao.setMapViewDes();
		TencentLocation.desTencentLocation();
	}
	@Override
	protected void onResume() {
		super.onResume();
		GaoDeDao.setMapViewRes();
	}
	@Override
	protected void onPause() {
		super.onPause();
		GaoDeDao.setMapViewPau();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		GaoDeDao.setMapViewSave(outState);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default handling does not run after finish
		// and the slide animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
