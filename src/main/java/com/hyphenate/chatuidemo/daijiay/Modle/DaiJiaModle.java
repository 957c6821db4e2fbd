/*
 * Callback contracts for the map model's asynchronous work: each operation reports success with
 * its result, or an error, through one of these nested interfaces.
 */
package com.hyphenate.chatuidemo.daijiay.Modle;

import com.amap.api.maps.model.LatLng;

public interface DaiJiaModle {
    interface MycallBack{
        /**
         * The implementation passes the city as both text and city, so these two arguments carry
         * the same value.
         */
        void onSuccess(Object text,String city/*区域*/,String address,String locationDetail,LatLng latLng);
        void onError();
    }
    interface MyCalculateCallBack{
        void onSuccess(Object text);
        void onError();
    }
    interface MyAmapCallBack {
        void onSuccess(Object text);
        void onError();
    }
    interface MyLocationByLatlngCallBack{
        void onSuccess();
        void onError();
    }
    interface MyRegeoCallBack{
        void onSuccess(Object text);
        void onError();
    }
    interface MySearchCallBack{
        void onSuccess(Object inputSearchTip);
        void onError();
    }

}
