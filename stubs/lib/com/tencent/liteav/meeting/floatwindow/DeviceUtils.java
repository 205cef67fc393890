// Stand-in for the Tencent TRTC calling demo's DeviceUtils: lets a call screen show over the lock screen, turn the
// screen on and keep it on.
package com.tencent.liteav.meeting.floatwindow;

import android.view.Window;
import android.view.WindowManager;

public class DeviceUtils {

    public static void setScreenLockParams(Window window) {
        if (window == null) return;
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
}
