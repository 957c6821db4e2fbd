/*
 * The distance is held as text, so callers must parse it before doing arithmetic.
 */
package com.hyphenate.chatuidemo.daijiay.entity;

/**
 * 距离测量的结果：results[].distance（米）。
 */
public class Results {
    private String distance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
