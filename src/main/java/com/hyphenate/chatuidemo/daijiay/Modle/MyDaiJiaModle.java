/*
 * Operations a map screen calls to show the device location, suggest addresses for typed text,
 * measure distance between two points and reverse-geocode the map centre. Every result arrives
 * asynchronously through a callback type inherited from DaiJiaModle.
 */
package com.hyphenate.chatuidemo.daijiay.Modle;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;

public interface MyDaiJiaModle extends DaiJiaModle{
    /**
     * 加载地图界面
     * @param callback
     */
    void  LoadMyDaiJiaLocationMap(MapView mapview, AMapLocationClient client, ImageView iv, Animation centermarker, MycallBack callback);

    /**
     * 查询地图界面
     * @param input
     * @param myAmapCallBack
     */
    void  SearchMyDaijiaLocationMap(String input/*输入地址*/, String city/*城市编码*/, MySearchCallBack myAmapCallBack);
    /**
     * Each point is given latitude first, then longitude.
     */
    void calculateDistance(double lafrom,double lofrom,double lato,double loto,MyCalculateCallBack callback);
    void setAmap(MapView mapview,MyAmapCallBack myAmapCallBack);
    /**
     * The camera position can be the one setAmap's callback hands over when a pan ends.
     */
    void queryAddByLatlng(CameraPosition cameraPosition,MyRegeoCallBack myRegeoCallBack);

    void setLocationByLatlng(AMapLocationClient client,MapView mapview,ImageView iv,Animation centermarker,double la,double lo,MyLocationByLatlngCallBack callback);



}
