/*
 * Drops group clicks that arrive within DELAY_TIME milliseconds (600 by default) of the last
 * accepted click, timed with the elapsed-realtime clock; every click is consumed either way.
 */
package com.hyphenate.chatuidemo.fuwu.dal;

import android.os.SystemClock;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 过滤快速连续点击分组项
 */
public abstract class OnGroupFastClickListener extends BaseClickListener {

    /**
     * Static, so the window is shared by every instance.
     */
    private static long lastClickTime;
    private long DELAY_TIME = 600;

    private boolean isFast() {
        long now = SystemClock.elapsedRealtime();
        long elsedTime = now - lastClickTime;
        // Measured from the last accepted click: if a click is accepted at 1000, a tap at 1400
        // (400 < 600) is dropped and leaves lastClickTime alone, and a tap at 1700 (700) is
        // accepted.
        if (0 < elsedTime && elsedTime < DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View clickedView, int groupPosition,
                                long id) {
        // A fast click returns true, which consumes the click so the list's default handling is skipped.
        if (isFast()) {
            return true;
        }
        onFastClick(parent, clickedView, groupPosition, id);
        return true;
    }

    private void onFastClick(ExpandableListView parent, View clickedView, int groupPosition,
                             long id) {

    }


    /**
     * Sets the window DELAY_TIME, not the static lastClickTime, and returns this for chaining.
     */
    public OnGroupFastClickListener setLastClickTime(long lastClickTime) {
        DELAY_TIME = lastClickTime;
        return this;
    }
}
