// Stand-in for the Tencent TRTC SDK TRTCCloud. Real-time audio/video is a cloud service and a device, neither of
// which exists on this host, so there is no media: the stand-in keeps the room state and the camera choice and
// reports entering and leaving the room to the listeners on the main thread, as the SDK does. The other side's arrival and leaving is not reported here: the app learns it
// from its own server.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.TXLiteAVCode;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TRTCCloud {
    private static TRTCCloud sInstance;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<TRTCCloudListener> mListeners = new ArrayList<>();
    private TRTCCloudListener mListener;
    private TRTCCloudDef.TRTCParams mRoom;
    private boolean mFrontCamera = true;
    private final TXDeviceManager mDeviceManager = new TXDeviceManager() {
        @Override
        public int switchCamera(boolean frontCamera) {
            mFrontCamera = frontCamera;
            return 0;
        }
    };

    /**
     * The context argument is ignored in this stub, whereas the SDK's sharedInstance uses it to
     * set up the engine on the first call.
     */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) sInstance = new TRTCCloud();
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.mListeners.clear();
            sInstance.mListener = null;
            sInstance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    public void addListener(TRTCCloudListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeListener(TRTCCloudListener listener) {
        mListeners.remove(listener);
    }

    public TXDeviceManager getDeviceManager() {
        return mDeviceManager;
    }

    /** No encoder on this host: nothing to set. */
    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    /** Enters the room of params; onEnterRoom reports the time taken, or an error when user or room is missing. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        final List<TRTCCloudListener> targets = listeners();
        // Only userId and roomId are checked here, and scene has no effect; the SDK also needs a
        // valid sdkAppId and userSig to enter, and uses scene to choose between call and live
        // modes.
        if (params == null || TextUtils.isEmpty(params.userId) || params.roomId <= 0) {
            mMain.post(() -> {
                for (TRTCCloudListener l : targets) {
                    l.onError(TXLiteAVCode.ERR_ROOM_ENTER_FAIL, "enter room failed: userId or roomId missing", null);
                    l.onEnterRoom(TXLiteAVCode.ERR_ROOM_ENTER_FAIL);
                }
            });
            return;
        }
        mRoom = params;
        mMain.post(() -> {
            long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
            for (TRTCCloudListener l : targets) l.onEnterRoom(elapsed);
        });
    }

    /** Leaves the room; onExitRoom(0) follows on the main thread. */
    public void exitRoom() {
        if (mRoom == null) return;
        mRoom = null;
        final List<TRTCCloudListener> targets = listeners();
        mMain.post(() -> {
            for (TRTCCloudListener l : targets) l.onExitRoom(0);
        });
    }

    // No camera, microphone or media on this host: preview, audio and remote views have nothing to start or
    // stop; only the camera choice is kept (see getDeviceManager).

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        mFrontCamera = frontCamera;
    }

    public void stopLocalPreview() {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId, int streamType) {
    }

    private List<TRTCCloudListener> listeners() {
        List<TRTCCloudListener> all = new ArrayList<>(mListeners);
        if (mListener != null && !all.contains(mListener)) all.add(mListener);
        return all;
    }
}
