/*
 * Declares the requests a map screen makes of its presenter: locate the user, follow the map
 * camera, locate a given point, search addresses and measure distance. Each method returns void,
 * and in the implementation here the results reach a view through callbacks.
 */
package com.hyphenate.chatuidemo.daijiay.presenter;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;

public interface MyDaiJiaPresenter extends DaiJiaPresenter{
	void setLocation(MapView ma, AMapLocationClient mAMapLocationClient,
			ImageView imageView, Animation animation);

	/**
	 * Takes the address text to look up and the city to search within.
	 */
	void setinputSearch(String add,String city);

	void calculateDistance(double fromlatitude, double fromlongitude,
			double tolatitude, double tolongitude);

	void setLocationByLatlng(AMapLocationClient mAMapLocationClient,
			MapView ma, ImageView imageView, Animation animation,double latitude,double longitude);

	void setAmap(MapView ma);


}
