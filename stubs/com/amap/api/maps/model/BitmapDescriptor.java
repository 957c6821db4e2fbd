// Stand-in for the AMap map SDK's marker image (the map renderer can't be had here): a drawable resource id.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
