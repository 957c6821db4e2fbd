// Stand-in for the AMap map SDK's point of interest (the map renderer can't be had here).
package com.amap.api.maps.model;

public class Poi {
    private final LatLng coordinate;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.coordinate = coordinate;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
