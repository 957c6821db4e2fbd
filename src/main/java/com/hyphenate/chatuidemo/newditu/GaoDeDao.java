package com.hyphenate.chatuidemo.newditu;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.hyphenate.chatuidemo.Distance;
import com.hyphenate.chatuidemo.DemoApplication;

/**
 * 高德地图: the map of the provider screens. It keeps the map view and the screen that draws the
 * route, hands the user's position to the screen, marks and joins the two points, and shows the
 * route as a map image in a WebView. Coordinates are latitude before longitude.
 */
public class GaoDeDao
{
	/** How often and how many times setLocation looks for a position before it gives up. */
	private static final long LOCATION_POLL = 200;
	private static final int LOCATION_TRIES = 25;
	private static final String STATIC_MAP = "http://restapi.amap.com/v3/staticmap?key=YOUR_AMAP_KEY";

	private static GaodeCallBackInterface gaodeInterface;
	private static MapView mapView;
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void setGaodeInterface(GaodeCallBackInterface callBackInterface)
	{
		gaodeInterface = callBackInterface;
	}

	public static void setMapView(MapView view)
	{
		mapView = view;
	}

	public static void setMapViewRes()
	{
		if (mapView != null)
			mapView.onResume();
	}

	public static void setMapViewPau()
	{
		if (mapView != null)
			mapView.onPause();
	}

	public static void setMapViewDes()
	{
		if (mapView != null)
			mapView.onDestroy();
		mapView = null;
	}

	public static void setMapViewSave(Bundle outState)
	{
		if (mapView != null)
			mapView.onSaveInstanceState(outState);
	}

	/**
	 * Hands the user's position to callBack on the main thread: the Tencent fix that
	 * TencentLocation writes to DemoApplication.TENCENTLATLNG, else a clicked point or a
	 * destination point of the ride map. It looks again every LOCATION_POLL ms and calls onError
	 * when none has come after LOCATION_TRIES looks.
	 */
	public static void setLocation(final GaodeCallBack.LocationCallBack callBack)
	{
		handler.post(new Runnable()
		{
			private int tries;

			@Override
			public void run()
			{
				LatLng point = DemoApplication.TENCENTLATLNG != null ? DemoApplication.TENCENTLATLNG
						: DemoApplication.CLICKPOINT != null ? DemoApplication.CLICKPOINT : DemoApplication.DPOINT;
				if (point != null)
					callBack.onSuc(point);
				else if (++tries < LOCATION_TRIES)
					handler.postDelayed(this, LOCATION_POLL);
				else
					callBack.onError();
			}
		});
	}

	public static void gotoLocation(LatLng latLng)
	{
		if (mapView != null)
			mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
	}

	public static void addMarker(LatLng latLng, int drawableRes)
	{
		if (mapView != null)
			mapView.getMap().addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(drawableRes)));
	}

	public static void drawLine(double startLat, double startLng, double endLat, double endLng)
	{
		if (mapView != null)
			mapView.getMap().addPolyline(new PolylineOptions().add(new LatLng(startLat, startLng))
					.add(new LatLng(endLat, endLng)).width(10).color(Color.BLUE));
	}

	/**
	 * Looks up the address of the point and shows it (the search answers on the main thread).
	 */
	public static void regeoQuery(double lat, double lng)
	{
		GeocodeSearch search = new GeocodeSearch(DemoApplication.app);
		search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener()
		{
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int code)
			{
				if (result != null && result.getRegeocodeAddress() != null)
					Toast.makeText(DemoApplication.app, result.getRegeocodeAddress().getFormatAddress(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onGeocodeSearched(GeocodeResult result, int code)
			{
			}
		});
		search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(lat, lng), 200, GeocodeSearch.AMAP));
	}

	/**
	 * Shows the route from start to end as AMap's static map image, as large as the screen allows
	 * (the image service serves at most 1024*1024), with the bar showing the loading progress.
	 */
	public static void setLocationbyWebview(double startLat, double startLng, double endLat, double endLng,
			int screenWidth, int screenHeight, WebView webView, final ProgressBar progressBar)
	{
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				progressBar.setProgress(newProgress);
				progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		String start = startLng + "," + startLat;
		String end = endLng + "," + endLat;
		webView.loadUrl(STATIC_MAP + "&size=" + Math.min(screenWidth, 1024) + "*" + Math.min(screenHeight, 1024)
				+ "&markers=mid,,A:" + start + "|mid,,B:" + end + "&paths=6,0x0000FF,1,,:" + start + ";" + end);
	}

	/**
	 * The distance in metres between (lat1, lng1) and (lat2, lng2).
	 */
	public static double getDistance(double lat1, double lng1, double lat2, double lng2)
	{
		return Distance.GetDistance(lat1, lng1, lat2, lng2);
	}
}
