// Stand-in for the Tencent TRTC meeting component TRTCMeeting: a multi-person meeting room over the TRTCCloud
// stand-in. It logs the member in, enters and leaves the room and reports the results through the callbacks and
// the TRTCMeetingDelegate on the main thread; member profiles come from the IM stand-in. No media on this host,
// so camera, microphone, speaker and remote views have nothing to drive.
package com.tencent.liteav.meeting.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRTCMeeting {
    private static TRTCMeeting sInstance;

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private TRTCMeetingDelegate mDelegate;
    private int mSdkAppId;
    private String mUserId;
    private String mUserSig;
    private int mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
    private TRTCCloud mCloud;
    private TRTCMeetingCallback.ActionCallback mEnterCallback;

    /**
     * Only room entry and exit, errors, remote members entering and leaving, video availability
     * and first video frames reach the delegate in this stub. The delegate's audio availability,
     * volume, network quality, message and screen capture events never fire here, while the real
     * component reports them.
     */
    private final TRTCCloudListener mCloudListener = new TRTCCloudListener() {
        @Override
        public void onEnterRoom(long result) {
            TRTCMeetingCallback.ActionCallback cb = mEnterCallback;
            mEnterCallback = null;
            if (cb != null) {
                if (result > 0) cb.onCallback(0, "enter meeting success");
                else cb.onCallback((int) result, "enter meeting failed");
            }
        }

        @Override
        public void onExitRoom(int reason) {
            if (mDelegate != null) mDelegate.onExitRoom(reason);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            if (mDelegate != null) mDelegate.onError(errCode, errMsg);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            if (mDelegate != null) mDelegate.onUserEnterRoom(userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            if (mDelegate != null) mDelegate.onUserLeaveRoom(userId);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (mDelegate != null) mDelegate.onUserVideoAvailable(userId, available);
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            if (mDelegate != null) mDelegate.onFirstVideoFrame(userId);
        }
    };

    private TRTCMeeting(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TRTCMeeting sharedInstance(Context context) {
        if (sInstance == null) sInstance = new TRTCMeeting(context);
        return sInstance;
    }

    public void setDelegate(TRTCMeetingDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * This stub only rejects an empty userId and stores the credentials; it never logs in to the
     * IM service, whereas the real component does that login here.
     */
    public void login(int sdkAppId, String userId, String userSig, TRTCMeetingCallback.ActionCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            reply(callback, -1, "userId is empty");
            return;
        }
        mSdkAppId = sdkAppId;
        mUserId = userId;
        mUserSig = userSig;
        reply(callback, 0, "login success");
    }

    /** Sets the member's name and avatar in the IM stand-in's user store (where other members read them). */
    public void setSelfProfile(String userName, String avatarURL, final TRTCMeetingCallback.ActionCallback callback) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        info.setFaceUrl(avatarURL);
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onCallback(0, "set profile success");
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onCallback(code, desc);
            }
        });
    }

    /** Enters room roomId as the logged-in member; the callback hears the result. */
    public void enterMeeting(int roomId, TRTCMeetingCallback.ActionCallback callback) {
        if (mUserId == null) {
            reply(callback, -1, "not logged in");
            return;
        }
        mCloud = TRTCCloud.sharedInstance(mContext);
        mCloud.addListener(mCloudListener);
        mEnterCallback = callback;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = mSdkAppId;
        params.userId = mUserId;
        params.userSig = mUserSig;
        params.roomId = roomId;
        mCloud.startLocalAudio(mAudioQuality);
        mCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    public void leaveMeeting(TRTCMeetingCallback.ActionCallback callback) {
        exit();
        reply(callback, 0, "leave meeting success");
    }

    /** The creator's way out: leaves the room, which ends it for this member. */
    public void destroyMeeting(int roomId, TRTCMeetingCallback.ActionCallback callback) {
        exit();
        reply(callback, 0, "destroy meeting success");
    }

    /** Profile of a member from the IM stand-in's user store. */
    public void getUserInfo(final String userId, final TRTCMeetingCallback.UserListCallback callback) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                List<TRTCMeetingDef.UserInfo> list = new ArrayList<>();
                for (V2TIMUserFullInfo i : infos) {
                    TRTCMeetingDef.UserInfo u = new TRTCMeetingDef.UserInfo();
                    u.userId = i.getUserID();
                    u.userName = TextUtils.isEmpty(i.getNickName()) ? i.getUserID() : i.getNickName();
                    u.userAvatar = i.getFaceUrl();
                    list.add(u);
                }
                if (callback != null) callback.onCallback(0, "success", list);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onCallback(code, desc, new ArrayList<>());
            }
        });
    }

    public void startCameraPreview(boolean isFront, TXCloudVideoView view) {
        TRTCCloud.sharedInstance(mContext).startLocalPreview(isFront, view);
    }

    public void stopCameraPreview() {
        TRTCCloud.sharedInstance(mContext).stopLocalPreview();
    }

    public void switchCamera(boolean isFront) {
        TRTCCloud.sharedInstance(mContext).getDeviceManager().switchCamera(isFront);
    }

    public void startMicrophone() {
        TRTCCloud.sharedInstance(mContext).startLocalAudio(mAudioQuality);
    }

    public void stopMicrophone() {
        TRTCCloud.sharedInstance(mContext).stopLocalAudio();
    }

    public void setAudioQuality(int quality) {
        mAudioQuality = quality;
    }

    // No loudspeaker, volume meter or remote streams on this host: nothing to switch.

    public void setSpeaker(boolean useSpeaker) {
    }

    public void enableAudioEvaluation(boolean enable) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view, TRTCMeetingCallback.ActionCallback callback) {
        TRTCCloud.sharedInstance(mContext).startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, view);
        reply(callback, 0, "success");
    }

    public void stopRemoteView(String userId, TRTCMeetingCallback.ActionCallback callback) {
        TRTCCloud.sharedInstance(mContext).stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        reply(callback, 0, "success");
    }

    private void exit() {
        if (mCloud != null) {
            mCloud.stopLocalAudio();
            mCloud.stopLocalPreview();
            mCloud.exitRoom();
            mCloud.removeListener(mCloudListener);
            mCloud = null;
        }
    }

    private void reply(final TRTCMeetingCallback.ActionCallback callback, final int code, final String msg) {
        if (callback != null) mMain.post(() -> callback.onCallback(code, msg));
    }
}
