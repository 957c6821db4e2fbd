/*
 * Keeps one Tencent location session in static state shared by every caller. initTencentLocation
 * stores the shared TencentLocationManager, and setTencentLocation registers a listener that
 * copies the first accepted fix into DemoApplication.TENCENTLATLNG and then unregisters itself.
 * desTencentLocation removes that listener if a session is still running.
 */
package com.hyphenate.chatuidemo.newditu;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.hyphenate.chatuidemo.DemoApplication;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class TencentLocation {

    private static TencentLocationManager manager;
    private static TencentLocationListener listener;
    private static LatLng latlng;

    public static void initTencentLocation(Context context) {
        manager = TencentLocationManager.getInstance(context);
    }

    /**
     * Checks manager for null so the method can run before initTencentLocation; it removes only
     * the listener most recently stored by setTencentLocation.
     */
    public static void desTencentLocation() {
        if (manager != null) {
            manager.removeUpdates(listener);
        }
    }

    /**
     * initTencentLocation must run first, because manager is used here without a null check; each
     * call replaces the static listener.
     */
    public static LatLng setTencentLocation() {
        listener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(com.tencent.map.geolocation.TencentLocation location, int error, String reason) {
                // A fix counts only when reason is "OK" and latitude is nonzero, so a zero
                // latitude is ignored even with an "OK" reason.
                if ("OK".equals(reason) && location.getLatitude() != 0) {
                    //定位成功
                    DemoApplication.TENCENTLATLNG = new LatLng(location.getLatitude(), location.getLongitude());
                    // Unregisters right after the first accepted fix, so
                    // DemoApplication.TENCENTLATLNG receives a single reading per
                    // setTencentLocation call.
                    manager.removeUpdates(listener);
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {

            }
        };

        TencentLocationRequest request = TencentLocationRequest.create()
                .setRequestLevel(1)
                .setAllowDirection(true);
        manager.requestLocationUpdates(request, listener);
        return latlng;
    }
}
