// Stand-in for the AMap search SDK's input tips (AMap's search servers can't be reached here): the tip
// list is the typed text at the current position (location.Position), in its city; blank text gets an
// empty list and the SDK's invalid-parameter code. Results come on the main thread.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import location.Position;

public class Inputtips {
    // the SDK's codes
    private static final int SUCCESS = 1000;
    private static final int INVALID_PARAMETER = 1901;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<Tip>();
        final int code;
        if (query.keyword == null || query.keyword.trim().isEmpty()) {
            code = INVALID_PARAMETER;
        } else {
            Position position = Position.current();
            tips.add(new Tip(query.keyword, position.city, new LatLonPoint(position.latitude, position.longitude)));
            code = SUCCESS;
        }
        final InputtipsListener target = listener;
        mainHandler.post(() -> {
            if (target != null) {
                target.onGetInputtips(tips, code);
            }
        });
    }
}
