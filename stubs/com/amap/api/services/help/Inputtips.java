// Stand-in for the AMap search SDK's input tips (AMap's search servers can't be reached here): the tips
// are the places of a small list of real places in Chengdu (the location stand-in's default city) whose
// names contain the typed text; blank text gets an empty list and the SDK's invalid-parameter code.
// Results come on the main thread.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    // the SDK's codes
    private static final int SUCCESS = 1000;
    private static final int INVALID_PARAMETER = 1901;
    // name, district, latitude, longitude (AMap's coordinates)
    private static final Object[][] PLACES = {
            {"天府广场", "青羊区", 30.657420, 104.065890},
            {"春熙路", "锦江区", 30.657200, 104.081100},
            {"太古里", "锦江区", 30.654000, 104.083000},
            {"九眼桥", "锦江区", 30.642000, 104.087000},
            {"宽窄巷子", "青羊区", 30.663300, 104.053700},
            {"杜甫草堂", "青羊区", 30.660000, 104.030000},
            {"武侯祠", "武侯区", 30.646000, 104.048000},
            {"文殊院", "青羊区", 30.674600, 104.072500},
            {"成都站", "金牛区", 30.697000, 104.073500},
            {"成都东站", "成华区", 30.629600, 104.141800},
            {"大熊猫繁育研究基地", "成华区", 30.733000, 104.146000},
            {"环球中心", "武侯区", 30.570500, 104.063000},
            {"双流机场", "双流区", 30.578500, 103.947100},
    };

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
            for (Object[] place : PLACES) {
                if (((String) place[0]).contains(query.keyword)) {
                    tips.add(new Tip((String) place[0], (String) place[1], new LatLonPoint((Double) place[2], (Double) place[3])));
                }
            }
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
