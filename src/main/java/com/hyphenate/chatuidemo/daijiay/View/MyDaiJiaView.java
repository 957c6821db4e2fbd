package com.hyphenate.chatuidemo.daijiay.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * 地图界面的接口方法
 *
 */
public interface MyDaiJiaView extends DaiJiaView {
    /**
     * 地图移动之后，搜索定位地点，并设置乘车的起点
     */
    void setRegeoAdd(String add,CameraPosition cameraPosition);

    /**
     * 地图加载完毕之后，显示地图结果
     * @param obj
     * @param name
     * @param add
     * @param city
     */
    void setMsgWhenMapViewLoaded(Object obj,String name,String add,String city,LatLng latLng);

    /**
     * 根据到达地址计算价格及到达时间
     * @param s
     */
    void calculateWhenbacfromSearch(String s);
}
