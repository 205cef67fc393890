// Stand-in for the Tencent TRTC SDK TRTCCloudListener: the room events of TRTCCloud (all optional).
package com.tencent.trtc;

import android.os.Bundle;

public abstract class TRTCCloudListener {
    /** result > 0: entered, the time it took in ms; result < 0: an error code. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
    }
}
