// Stand-in for the floating top-tip Service of the Tencent TRTC calling demo (FloatWindowServiceTopTip): the app
// only stops it, through the static stopService(Context) helper.
package com.tencent.liteav.meeting.floatwindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FloatWindowServiceTopTip extends Service {

    public static void stopService(Context context) {
        context.stopService(new Intent(context, FloatWindowServiceTopTip.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
