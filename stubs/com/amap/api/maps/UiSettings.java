// Stand-in for the AMap map SDK's map controls settings (the map renderer can't be had here): a map that
// draws nothing shows no controls, so the settings have nothing to change.
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
