// Stand-in for the AMap map SDK's point of interest (the map renderer can't be had here). The app's POI
// listener names it; the stand-in map is never tapped, so it makes none.
package com.amap.api.maps.model;

public class Poi {
    private final LatLng coordinate;

    Poi(LatLng coordinate) {
        this.coordinate = coordinate;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
