// Stand-in for the AMap location SDK's client (the device can't be had here): each startLocation delivers
// one fix, the position of location.Position, to every listener set, on the main thread. The position
// never moves, so one fix is all that even a repeating client would report.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import location.Position;

public class AMapLocationClient {
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AMapLocationClient(Context context) {
    }

    /** Adds a listener, as the SDK does: every listener set gets each fix. */
    public synchronized void setLocationListener(AMapLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        mainHandler.post(() -> {
            AMapLocation location = new AMapLocation(Position.current());
            List<AMapLocationListener> targets;
            synchronized (AMapLocationClient.this) {
                targets = new ArrayList<AMapLocationListener>(listeners);
            }
            for (AMapLocationListener listener : targets) {
                listener.onLocationChanged(location);
            }
        });
    }
}
