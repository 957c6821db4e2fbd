// Stand-in for the AMap map SDK's marker description (the map renderer can't be had here): it keeps the
// position; a marker that is not drawn has no image to keep.
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
