/*
 * Route screen that shows the way from the device's current fix to a destination from the
 * launching intent inside a WebView rather than a MapView. Setup follows the map screen: read the
 * extras, show a two-second progress dialog, start TencentLocation, register with GaoDeDao,
 * request a fix. On success it measures the screen and passes the fix, the destination, that size,
 * the WebView and its ProgressBar to GaoDeDao.setLocationbyWebview, then clears the shared points
 * and calls regeoQuery.
 */
package com.hyphenate.chatuidemo.newditu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.LatLng;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.R;

public class NewDiTuActivitybywebview extends Activity implements GaodeCallBackInterface{
	private ImageView iv_back;
	private Activity activity;
	private double desLat;
	private double desLng;
	private RelativeLayout rl_newditu;

	private Context context;
	
	private WebView wb;
	private ProgressBar pb;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newditubywebview);
		context=DemoApplication.app;
		activity=this;
		
		initIntents();
		makeWati();
		
		TencentLocation.initTencentLocation(context);
		
		initViews();
		
		GaoDeDao.setGaodeInterface(this);
		
		initLocation();
		
	}


	
	private void initIntents() {
		Intent intent = getIntent();
		// As on the map screen, "jindu" is latitude and "weidu" longitude; a missing or
		// non-numeric extra throws.
		desLat = Double.valueOf(intent.getStringExtra("jindu"));
		desLng = Double.valueOf(intent.getStringExtra("weidu"));
	}


	private void makeWati() {
		pd = new ProgressDialog(activity);
		pd.setMessage("正在定位......");
		pd.show();
		// The cancel runs after 2000 ms whether or not a fix has arrived.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pd.cancel();
			}
		}, 2 * 1000);
	}


	private void initViews() {
		rl_newditu = (RelativeLayout) findViewById(R.id.rl_newditubywebview);
		
		// Backs the container that holds the WebView with a hardware layer.
		rl_newditu.setLayerType(View.LAYER_TYPE_HARDWARE,null);
		iv_back = (ImageView) findViewById(R.id.iv_back_to_activity_newditubywebview);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			}
		});
	}


	private void initLocation() {
		TencentLocation.setTencentLocation();
		GaoDeDao.setLocation(new GaodeCallBack.LocationCallBack() {
			@Override
			public void onSuc(LatLng latLng) {
				Log.e("tedu", "加载6");
				Log.e("tedu", "腾讯定位"+DemoApplication.TENCENTLATLNG);
				Log.e("tedu", "得到的纬度"+desLat+desLng);
				Log.e("tedu", "定位的纬度"+latLng);
				drawLines(latLng.latitude, latLng.longitude, desLat, desLng);
				
				Log.e("tedu", "加载5");
				Display display = getWindowManager().getDefaultDisplay();
				Point screenSize = new Point();
				// Display.getSize fills the point with the display size in pixels; width and
				// height go to setLocationbyWebview.
				display.getSize(screenSize);
				int screenWidth = screenSize.x;
				int screenHeight = screenSize.y;
				wb = (WebView) findViewById(R.id.wv_newditubywebview);
				pb = (ProgressBar) findViewById(R.id.pb_newditu);
				// The fix is passed as latitude then longitude, followed by the destination in the
				// same order.
				GaoDeDao.setLocationbyWebview(latLng.latitude,latLng.longitude,desLat,desLng,screenWidth,screenHeight,wb,pb);
				
				drawLines(0,0,0,0);
				
				// Same reset of the shared points as on the map screen, done here before
				// regeoQuery.
				if(DemoApplication.CLICKPOINT!=null){
					DemoApplication.CLICKPOINT=null;
				}
				if(DemoApplication.DPOINT!=null){
					DemoApplication.DPOINT=null;
				}
				if(DemoApplication.TENCENTLATLNG!=null){
					DemoApplication.TENCENTLATLNG=null;
				}
				
				GaoDeDao.regeoQuery(desLat, desLng);
				
			}
			
			@Override
			public void onError() {
				
			}
		});
		
	}

	
	@Override
	public void drawLines(double startlat, double startlng, double endlat, double endlng) {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed without checking isShowing, unlike the map screen.
		if(pd!=null){
			pd.dismiss();
		}
		TencentLocation.desTencentLocation();
		// wb is set only after a successful fix, so this block can be skipped. The WebView is
		// detached from rl_newditu before it is destroyed.
		if(wb!=null){
				rl_newditu.removeView(wb);
				// clearCache(true) also deletes the WebView's disk cache files; destroy comes
				// after its child views are removed, and wb is nulled so no later call touches the
				// destroyed view.
				wb.clearCache(true);
				wb.removeAllViews();
				wb.destroy();
				wb = null;
		}
	}
	
	/**
	 * There is no MapView here, so the lifecycle overrides only call super and pass nothing to
	 * GaoDeDao.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key after finish and the slide-out transition, as the back image does.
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
