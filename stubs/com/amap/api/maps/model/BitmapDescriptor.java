// Stand-in for the AMap map SDK's marker image (the map renderer can't be had here): nothing is drawn, so it
// holds nothing.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
