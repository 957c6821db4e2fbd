// Stand-in for the Tencent location SDK's manager (the device can't be had here): a request delivers one
// fix, the position of location.Position (the same as the AMap location stand-in's), with error 0 and
// reason "OK", on the main thread, unless its listener is removed first. The position never moves, so
// one fix is all that repeated updates would report.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import location.Position;

public class TencentLocationManager {
    // the SDK's codes
    private static final int ERROR_OK = 0;

    private static TencentLocationManager instance;

    private final Set<TencentLocationListener> listeners = new HashSet<TencentLocationListener>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public synchronized int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (TencentLocationManager.this) {
                if (!listeners.contains(listener)) {
                    return;
                }
            }
            final Position position = Position.current();
            listener.onLocationChanged(new TencentLocation() {
                @Override
                public double getLatitude() {
                    return position.latitude;
                }

                @Override
                public double getLongitude() {
                    return position.longitude;
                }
            }, ERROR_OK, "OK");
        });
        return ERROR_OK;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }
}
