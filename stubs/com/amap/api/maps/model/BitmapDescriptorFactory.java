// Stand-in for the AMap map SDK's marker image factory (the map renderer can't be had here).
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
