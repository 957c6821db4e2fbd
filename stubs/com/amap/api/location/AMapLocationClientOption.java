// Stand-in for the AMap location SDK's client options (the device can't be had here): the stand-in position
// never moves, so one fix or many are the same and the option changes nothing.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }
}
