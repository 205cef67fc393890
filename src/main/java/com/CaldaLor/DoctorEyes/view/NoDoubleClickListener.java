/*
 * Filters clicks by time. A click reaches onNoDoubleClick only when at least a second of
 * elapsedRealtime has passed since the last click that got through; rejected clicks don't restart
 * the wait.
 */
package com.CaldaLor.DoctorEyes.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a click coming within a second of the previous accepted one, so a
 * double tap doesn't run an action twice. Subclasses put the action in onNoDoubleClick.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /** Time of the last accepted click; negative until the first one. */
    private long lastClickTime = -1;

    @Override
    public void onClick(View v) {
        // elapsedRealtime is monotonic, so changing the wall clock doesn't affect filtering.
        // Example: clicks at 0, 600 and 1000 ms run the first and third. Each instance has its own
        // timer, so one listener shared by two buttons blocks both.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime < 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
