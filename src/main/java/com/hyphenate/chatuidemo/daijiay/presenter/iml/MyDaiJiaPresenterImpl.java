/*
 * Relays map, location, search and distance requests from a view to a MyDaiJiaModleImpl built in
 * each constructor, and hands each successful callback result back to a view. Which view exists
 * depends on the constructor: the search-view form serves setinputSearch, the map-view form serves
 * the other four methods, and the other view field stays null. setAmap chains two model calls,
 * turning the camera position into a reverse-geocoded address. Every onError handler is empty, so
 * a failure reaches no view.
 */
package com.hyphenate.chatuidemo.daijiay.presenter.iml;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.hyphenate.chatuidemo.daijiay.Modle.DaiJiaModle;
import com.hyphenate.chatuidemo.daijiay.Modle.MyDaiJiaModle;
import com.hyphenate.chatuidemo.daijiay.Modle.iml.MyDaiJiaModleImpl;
import com.hyphenate.chatuidemo.daijiay.View.MyDaiJiaSearchView;
import com.hyphenate.chatuidemo.daijiay.View.MyDaiJiaView;
import com.hyphenate.chatuidemo.daijiay.presenter.MyDaiJiaPresenter;

public class MyDaiJiaPresenterImpl implements MyDaiJiaPresenter{

	/**
	 * Passed to the model at construction and stored; no method here reads it again.
	 */
	private Context context;
	private MyDaiJiaView myDaiJiaView;
	private MyDaiJiaModle myModle;
	private MyDaiJiaSearchView myDaiJiaSearchView;
	/**
	 * Builds a presenter for the search screen; myDaiJiaView stays null, so call only
	 * setinputSearch on this instance.
	 */
	public MyDaiJiaPresenterImpl(Context context,
		MyDaiJiaSearchView myDaiJiaSearchView) {
		super();
		this.context = context;
		this.myDaiJiaSearchView = myDaiJiaSearchView;
		this.myModle = new MyDaiJiaModleImpl(context);
	}
	/**
	 * Builds a presenter for the map screen; myDaiJiaSearchView stays null, so setinputSearch must
	 * not be called on this instance.
	 */
	public MyDaiJiaPresenterImpl(MyDaiJiaView myDaiJiaView, Context context) {
			this.myDaiJiaView = myDaiJiaView;
			this.context = context;
			this.myModle=new MyDaiJiaModleImpl(context);
	}
	@Override
	public void calculateDistance(double fromlatitude, double fromlongitude,
			double tolatitude, double tolongitude) {
		// The model reports the distance as an Object, and the cast below needs it to be a String
		// or a ClassCastException is thrown.
		myModle.calculateDistance(fromlatitude,fromlongitude,tolatitude,tolongitude, new DaiJiaModle.MyCalculateCallBack() {
			
			@Override
			public void onSuccess(Object mDistance) {
				myDaiJiaView.calculateWhenbacfromSearch((String) mDistance);
				
			}
			
			@Override
			public void onError() {
				
			}
		});
	
		
	}
	
	@Override
	public void setAmap(MapView ma) {
		myModle.setAmap(ma, new DaiJiaModle.MyAmapCallBack() {
			
			@Override
			public void onSuccess(Object cp) {
				// Final so the inner regeocode callback can capture it and hand the same position
				// to the view together with the address.
				final CameraPosition cpPosition=(CameraPosition)cp;
				myModle.queryAddByLatlng(cpPosition,new DaiJiaModle.MyRegeoCallBack() {
					
					@Override
					public void onSuccess(Object result) {
						RegeocodeResult mresult=(RegeocodeResult)result;
						// Only the formatted address text is taken from the reverse-geocode
						// result.
						String formatAddress = mresult.getRegeocodeAddress().getFormatAddress();
						myDaiJiaView.setRegeoAdd(formatAddress,cpPosition);
					}
					
					@Override
					public void onError() {
						
					}
				});
			}
			
			@Override
			public void onError() {
				
			}
		});
		
	}
	

	@Override
	public void setLocationByLatlng(AMapLocationClient mAMapLocationClient,
			MapView ma, ImageView imageView, Animation animation,double latitude,double longitude) {
		myModle.setLocationByLatlng(mAMapLocationClient,ma, imageView, animation,latitude,longitude, new DaiJiaModle.MyLocationByLatlngCallBack() {
			
			@Override
			public void onSuccess() {
				// No distance is computed on this path, so the view receives null where
				// calculateDistance passes a distance string.
				myDaiJiaView.calculateWhenbacfromSearch(null);
				
			}
			
			@Override
			public void onError() {
				
			}
		});
	
		
	}	
	@Override
	public void setLocation(MapView ma,
			AMapLocationClient mAMapLocationClient, ImageView imageView,
			Animation animation) {
		// The view receives the model's values unchanged: the map object, regeocode text, street,
		// address and a LatLng.
		myModle.LoadMyDaiJiaLocationMap(ma, mAMapLocationClient, imageView, animation,new DaiJiaModle.MycallBack() {
			
			@Override
			public void onSuccess(Object mapview, String regeo, String street,
					String address, LatLng chengduLat) {
				myDaiJiaView.setMsgWhenMapViewLoaded(mapview, regeo, street,
						address, chengduLat);
				
			}
			
			@Override
			public void onError() {
				
			}
		});		
	}
	
	@Override
	public void setinputSearch(String add,String city) {
		myModle.SearchMyDaijiaLocationMap(add,city,new DaiJiaModle.MySearchCallBack() {

			@Override
			public void onSuccess(Object mList) {
				// The result list is forwarded as the raw Object the model returned, so the view
				// must know its real type.
				myDaiJiaSearchView.setListWhenInputSearched(mList);
				
			}

			@Override
			public void onError() {
				
			}
		});
		
	}

}
