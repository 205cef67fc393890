/*
 * Runs one doctor-side video call at a time over the TRTC SDK. An init method resets the per-call
 * flags, builds the call layout, fetches a user signature from the server and then enters the
 * given room. Callbacks on the nested listener fill in the remote name and video, report the start
 * to the backend and, after a successful entry, may schedule an automatic switch to a floating
 * window. Ending goes through dismissMeeting, which acts once per call: it tells the backend,
 * navigates by where_to_go, leaves the room and closes either the float service or the call
 * activity. A one-second countdown in video_min_seconds blocks hanging up from the float window
 * until it reaches zero.
 */
package com.CaldaLor.DoctorEyes.trtc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.FastDiagnosisActivityMoreSan;
import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.ShenFangRefreshEvent;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.TXLiteAVCode;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.liteav.meeting.floatwindow.PermissionUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton whose fields describe the current call and are reused across calls.
 * mVideoContainer and the TRTC instance exist only after init or init_ZDGZ has run, so
 * showVideoView and reFreshVideo depend on one of them being called first.
 */
public class MeetingManagerNew {


    private final String    TAG    = MeetingManagerNew.class.getSimpleName();

    //小窗口
    private SingleVideoLayoutNew mVideoContainer;
    private TXCloudVideoView txcvv_main_remote;
    private TXCloudVideoView txcvv_main_local;
    private TextView         tv_remote_name, tv_my_name;
    private String remote_userId;

    /**
     * Holds the instance built by the first createInstance call. The context passed on that first
     * call is the one kept.
     */
    private static MeetingManagerNew sInstance;
    private final Context         mContext;
    private                 int mRoomId ;

    /**
     * Destination codes stored in where_to_go and read by dismissMeeting. GO_KAI_FANG_LIST has no
     * branch there, so a call with that code ends without navigating.
     */
    public static final int GO_NONE = 0;
    public static final int GO_KAI_FANG_LIST = 1;
    public static final int GO_MAIN_ACTIVITY = 2;
    public static final int GO_KAI_FANG = 3;

    public boolean isUseSpeaker = true;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the instance. It posts
     * autoFloatRun, and startFloatService removes that post.
     */
    private  Handler  mHandler = new Handler();

    private boolean mIsUserEnterMuteAudio = false;
    /**
     * Set by whichever of onRemoteUserLeaveRoom or onExitRoom fires first, so the other one does
     * not dismiss the call again. Both init methods reset it.
     */
    private boolean isRoomClose = false;
    /**
     * Guards dismissMeeting so the backend hang-up and navigation run once per call, even when the
     * float close button and an SDK callback both end it.
     */
    private boolean isEndVideo = false;
    /**
     * Stays -1 until an init method stores a GO_ code.
     */
    private int where_to_go = -1;
    private boolean is_ZDGZ = false;
    /**
     * Remaining seconds before hanging up is allowed; time_run counts it down.
     * video_min_seconds_tip keeps the starting value for the activity.
     */
    private int  video_min_seconds = 0;
    private int video_min_seconds_tip = 0;
    /**
     * True only for the first showVideoView of a call, so the activity can tell a fresh open from
     * a return out of the float window.
     */
    private boolean is_first_show = true;

    /**
     * Separate from mHandler. init_ZDGZ creates a new one for each call, and only time_run is
     * posted on it.
     */
    private Handler handler;
    /**
     * True only for calls started through init_ZDGZ. autoFloatRun does nothing when it is false.
     */
    private boolean is_shenfang = false;

    /**
     * Posted 800 ms after a successful room entry. It floats the call only if the saved
     * "need_auto_float" preference (default true) allows it, the call came from init_ZDGZ, overlay
     * permission is granted and the float service is not already running.
     */
    private Runnable autoFloatRun = new Runnable() {
        @Override
        public void run() {
            try {
                boolean need_auto_float = (boolean)SPUtil.getData(mContext,"need_auto_float",true);
                if (need_auto_float && is_shenfang && PermissionUtils.hasPermission(mContext) && !ServiceUtils.isServiceRunning(FloatWindowService.class)) {
                    startFloatService(false);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Set once the call has been floated, so a later onEnterRoom does not schedule another
     * automatic float.
     */
    private boolean have_did_float = false;

    /**
     * Ticks once per second while the count is positive. Starting at 30, it reposts itself 30
     * times and then stops at 0, after which cannot_close returns false.
     */
    Runnable time_run = new Runnable() {
        @Override
        public void run() {
            if(video_min_seconds > 0){
                video_min_seconds--;
                handler.postDelayed(time_run, 1000);
            }

        }
    };

    /**
     * trtcCloud 视频通话sdk
     */
    private TRTCCloud mTRTCCloud;
    private TXDeviceManager mTXDeviceManager;



    /**
     * Private, so instances come only from createInstance.
     */
    private MeetingManagerNew(Context context) {
        mContext = context;
    }

    /**
     * Double-checked creation. After the first call the context argument is ignored and the
     * existing instance is returned.
     */
    public static MeetingManagerNew createInstance(Context context) {
        if (sInstance == null) {
            synchronized (MeetingManagerNew.class) {
                if (sInstance == null) {
                    sInstance = new MeetingManagerNew(context);
                }
            }
        }
        return sInstance;
    }

    //带最短通话时长的视频，开始倒计时
    public void init_ZDGZ(boolean is_zdgz,int seconds, int whereToGo,  Context context, int roomId, String doctorId ) {
        // Both counters start from seconds. The tip copy is only sent to the activity when is_zdgz
        // is false.
        this.video_min_seconds= seconds;
        this.video_min_seconds_tip = seconds;
        this.is_shenfang = true;
        this.is_ZDGZ = is_zdgz;
        this.where_to_go = whereToGo;
        this.mRoomId = roomId;
        // Every per-call guard is reset before initView, so the new room does not inherit the end
        // state of the previous call.
        isEndVideo = false;
        isRoomClose = false;
        is_first_show = true;
        have_did_float = false;
        initView();
        handler = new Handler();
        // The first tick happens one second after init, so the countdown starts before the room is
        // entered.
        handler.postDelayed(time_run,1000);
    }

    //无最短通话时长的视频
    public void init(int whereToGo,  Context context, int roomId, String doctorId) {
        // Clearing the countdown makes cannot_close false from the start. Clearing is_shenfang
        // turns off the automatic float.
        this.where_to_go = whereToGo;
        this.video_min_seconds = 0;
        this.video_min_seconds_tip = 0;
        this.is_shenfang = false;
        this.is_ZDGZ = false;
        this.mRoomId = roomId;
        isEndVideo = false;
        isRoomClose = false;
        is_first_show = true;
        have_did_float = false;
        initView();
    }

    /**
     * 打开视频界面
     */
    public void showVideoView() {
        // The container is handed to the activity before it starts, so the activity shows the same
        // views the SDK renders into.
        BaseCallNewActivity.updateBaseView(mVideoContainer);
        Intent intent = new Intent(mContext, BaseCallNewActivity.class);
        // NEW_TASK is required by Android when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_first_show",is_first_show);
        // ZDGZ calls pass only a flag. Other calls pass the starting seconds, which init sets to
        // 0.
        if(is_ZDGZ)
            intent.putExtra("is_ZDGZ",true);
        else
            intent.putExtra("video_min_seconds_tip",video_min_seconds_tip);

        mContext.startActivity(intent);
        is_first_show = false;
    }

    /**
     * 视频
     */
    private void initView() {


        // A fresh layout for each call. initTRTCCloud needs txcvv_main_local, so the view lookups
        // must come first.
        mVideoContainer = new SingleVideoLayoutNew(mContext);
        txcvv_main_remote = mVideoContainer.findViewById(R.id.txcvv_main_remote);
        txcvv_main_local = mVideoContainer.findViewById(R.id.txcvv_main_local);
        tv_remote_name = mVideoContainer.findViewById(R.id.tv_remote_name);
        tv_my_name = mVideoContainer.findViewById(R.id.tv_my_name);
        initTRTCCloud();
    }

    public void initTRTCCloud() {
        // exitRoom destroys the shared instance, so each call gets a new one here.
        mTRTCCloud = TRTCCloud.sharedInstance(mContext);
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 108;                     // 分辨率
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;   // 竖屏模式
        encParam.videoFps = 15;                             // 视频采集帧率
        encParam.videoBitrate = 550;                        // 期望编码码率，若不清楚接口含义，请勿随意设置
        mTRTCCloud.setVideoEncoderParam(encParam);
        mTXDeviceManager = mTRTCCloud.getDeviceManager();
        //添加回调
        mTRTCCloud.addListener(new TRTCCloudImplListener());
        //自己ID
        String userId = "doctor_"+DemoApplication.getInstance().loginUser.doctor_id;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = 0; // TRTC SDKAppID
        params.userId = userId;
        params.roomId = mRoomId;

        // Camera preview and microphone start before entry, so the local picture shows while the
        // signature request is pending.
        mTRTCCloud.startLocalPreview(true, txcvv_main_local);;
        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
        // Room entry waits for the signature. The null check skips entry if exitRoom has already
        // cleared mTRTCCloud before the reply arrived.
        signThenEnter(params, () -> {
            if (mTRTCCloud != null) {
                mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
            }
        });
    }

    /**
     * Sets the room's signature to the one the server gives (get_im_sign, as for the IM login), so
     * no signing key is in the app, then enters.
     */
    public static void signThenEnter(final TRTCCloudDef.TRTCParams params, final Runnable enter) {
        NetTool.getApi().get_im_sign(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        // The signature is set only on a success reply carrying data. Otherwise
                        // params keep whatever userSig they already had.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // data is turned into JSON, then into a map, and "user_sig" is read.
                            // String.valueOf turns a missing key into the text "null".
                            params.userSig = String.valueOf(JsonUtils.json2Map(JsonUtils.x2json(resp.data)).get("user_sig"));
                        }
                        // Runs whether or not a signature was set.
                        enter.run();
                    }
                });
    }


    /**
     * 获取名字
     * @param userid
     */
    private void  getName(String userid){
        // Queries with the room id and a one-element array of user ids. The reply is read as a map
        // keyed by those ids.
        NetTool.getApi().get_chinese_name(String.valueOf(mRoomId),new String[]{userid})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onData(BaseResp<Object> o) {
                        if("success".equals(o.status) && "200".equals(o.encode)){
                            try{
                                HashMap<String, Object> data = new Gson().fromJson(JsonUtils.x2json(o.data),new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                                if(data != null){
                                    // If the id is absent from the reply, the remote name label
                                    // keeps its old text.
                                    Object o1 = data.get(userid);
                                    if(o1 != null)
                                        tv_remote_name.setText(o1.toString());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }else
                            ToastUtil.show(o.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 通知后台视频开始，添加视频文件
     */
    private void add_video_file(){
        Log.e("add_video_file","add_video_file - ");
        // Called from a successful onEnterRoom. The reply is ignored.
        NetTool.getApi().add_video_file(mRoomId+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onData(BaseResp<Object> o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }



    /**
     * Stops local media, leaves the room and drops the listener before destroying the shared
     * instance. Clearing the field lets the pending signThenEnter callback skip entry.
     */
    protected void exitRoom() {
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();
    }

    /**
     * 刷新视频界面
     */
    public void reFreshVideo() {
        // Rebinds both video views, e.g. after the container comes back from the float window.
        // remote_userId comes from onRemoteUserEnterRoom.
        mTRTCCloud.startLocalPreview(true,txcvv_main_local);
        mTRTCCloud.startRemoteView(remote_userId,0,txcvv_main_remote);
    }

    public void dismissMeeting() {
        // Default ending: navigate, and open the diagnosis screen when the destination is
        // GO_KAI_FANG.
        dismissMeeting(true, true);
    }
    public void dismissMeeting(boolean toDiagnosis, boolean navigate) {
        if (isEndVideo)
            return;
        isEndVideo = true;
        // The backend is told about the hang-up before any navigation or room exit.
        end_video();
        if (navigate) {
            if (GO_MAIN_ACTIVITY == where_to_go) {
                ActivityUtils.finishOtherActivities(MainTabActivity.class);
            } else if (GO_KAI_FANG == where_to_go) {
                // 跳转到接诊界面
                if (toDiagnosis) {
                    Intent intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                    // The check-in id is read from a static field on the application class, not
                    // from this call's state.
                    intent.putExtra("check_in_id", DemoApplication.check_in_id_chat);
                    intent.putExtra("title_str", "接诊");
                    intent.putExtra("is_from_im",true);
                    ActivityUtils.startActivity(intent);
                }
            }else if(where_to_go == GO_NONE){
                // Zeroing the countdown ends the time_run loop at its next tick and lifts the
                // close restriction.
                video_min_seconds = 0;
                EventBus.getDefault().post(new ShenFangRefreshEvent());
            }
        }
        // The room is left after navigation is started, whichever branch ran.
        exitRoom();
        // A floating call has no call activity to finish, so the float service is stopped instead.
        // Otherwise the call activity is closed.
        if (  ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            Log.e(TAG, "##### 浮窗开启，关闭浮窗服务");
            dismissFloatWindow();
        } else {
            ActivityUtils.finishActivity(BaseCallNewActivity.class);
        }
    }

    /**
     * 通知后台挂断
     */
    private void end_video(){
        // Reports the hang-up with the role "doctor" and the logged-in doctor id. The reply is
        // ignored.
        String doctorId = DemoApplication.getInstance().loginUser.doctor_id;
        NetTool.getApi().end_video(mRoomId+"","doctor",doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onData(BaseResp<Object> o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    // ===================== 浮窗逻辑 =====================
    private FloatCallViewNew mFloatCallView;

    /**
     * With overlay permission, it cancels a pending auto-float, marks the call as floated, wraps
     * the current container in a float view, starts the service and closes the call activity.
     * Without permission, it asks for permission only when isFromBaseCallActivity is false.
     */
    public void  startFloatService(boolean isFromBaseCallActivity) {
        if (PermissionUtils.hasPermission(mContext)) {
            mHandler.removeCallbacks(autoFloatRun);
            have_did_float = true;
            mFloatCallView = createFloatView();
            mFloatCallView.reloadVideoView();
            FloatWindowService.startFloatService(mContext, mFloatCallView);
            ActivityUtils.finishActivity(BaseCallNewActivity.class);
        } else if (!isFromBaseCallActivity) {
            Log.i("RoomActivity", "please open Display over other apps permission");
            PermissionUtils.requestFloatPermission(mContext);

        }
    }

    private FloatCallViewNew createFloatView() {
        // The float view wraps the same mVideoContainer, so rendering carries on in the same
        // TXCloudVideoViews.
        FloatCallViewNew floatCallView = new FloatCallViewNew(mContext, mVideoContainer);
        floatCallView.setOnCloseClickListener(new FloatCallViewNew.OnClickListener() {
            @Override
            public void onClick() {
                // The close button honours the countdown: while seconds remain it shows the tip
                // instead of ending.
                if(cannot_close()){
                    showCannotCloseTip();
                }else {
                    dismissMeeting();
                    mFloatCallView = null;
                }

            }
        });
        floatCallView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A tap returns to full screen. The service is stopped first, then the video view
                // is detached, because an Android View can have only one parent before
                // showVideoView re-hosts it.
                dismissFloatWindow();
                if (mFloatCallView != null) {
                    View videoView = mFloatCallView.getVideoView();
                    if (videoView.getParent() != null) {
                        ((ViewGroup) videoView.getParent()).removeView(videoView);
                    }
                    showVideoView();
                    mFloatCallView = null;
                }
            }
        });
        return floatCallView;
    }

    public void dismissFloatWindow() {
        Log.d(TAG, "dismiss float window");
        Intent intent = new Intent(mContext, FloatWindowService.class);
        // Only stops the float service. Call state and the room are left untouched.
        mContext.stopService(intent);
    }

    /**
     * Drives the call from SDK events; each event reads or updates the outer instance's fields.
     */
    protected class TRTCCloudImplListener extends TRTCCloudListener {

        /**
         * 远端用户进入房间的回调
         *
         * @param userId 远端用户id
         */
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // 记录远端用户 id，并获取其名字
            remote_userId = userId;
            // The id is stored first so reFreshVideo can rebind the remote stream later.
            getName(userId);
        }

        /**
         * 远端用户退出房间的事件回调，收到此回调，请停止渲染该远端用户的画面，并关闭相关资源
         *
         * @param userId 用户id
         * @param reason 离开房间原因，0表示用户主动退出房间，1表示用户超时退出，2表示被踢出房间
         */
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // Shares the isRoomClose guard with onExitRoom. When the other side leaves, the call
            // ends with the diagnosis screen allowed.
            if(isRoomClose)
                return;
            isRoomClose = true;
            Log.e("onRemoteUserLeaveRoom", "#####onUserLeaveRoom: 对方离开，关闭视频");
            dismissMeeting(true, true);
            ToastUtil.show(mContext.getString(R.string.other_exit_video));
        }

        /**
         * 首帧画面回调
         *
         * @param userId     用户id
         * @param streamType 视频流类型，分为摄像头和屏幕分享
         * @param width      画面宽度
         * @param height     画面高度
         */
        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        }

        /**
         * 远端用户视频画面可用状态变化
         *
         * @param userId    远端用户id
         * @param available 摄像头开启和关闭状态
         */
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (available) {
                mTRTCCloud.startRemoteView(userId, 0, txcvv_main_remote);
            } else {
                mTRTCCloud.stopRemoteView(userId,0);
            }
        }

        @Override
        public void onEnterRoom(long elapsed) {
            super.onEnterRoom(elapsed);
            // A positive elapsed value means entry succeeded. Only then is the backend told and
            // the auto-float scheduled.
            if (elapsed > 0) {
                add_video_file();
                tv_my_name.setText(DemoApplication.getInstance().loginUser.name);
                // Skipped once the call has floated, so a repeat entry callback does not float it
                // again.
                if(!have_did_float){
                    mHandler.postDelayed(autoFloatRun, 800);
                }
            } else {
                //进房失败
                Toast.makeText(mContext, "进房失败！", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * 错误回调，表示 SDK 不可恢复的错误，一定要监听并分情况给用户适当的界面提示
         *
         * @param errCode  错误码
         * @param errMsg   错误信息
         * @param extraInfo 扩展信息字段，个别错误码可能会带额外的信息帮助定位问题
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d("onError", "sdk callback onError");
            // Only the room-enter failure is handled; other error codes are just logged.
            if (errCode == TXLiteAVCode.ERR_ROOM_ENTER_FAIL) {
                ToastUtil.show("进入房间失败：" + errCode + " " + errMsg);
                exitRoom();
            }

        }

        @Override
        public void onExitRoom(int i) {
            if(isRoomClose)
                return;
            isRoomClose = true;
            Log.e("onExitRoom", "#####视频sdk onExitRoom："+i);
            // An SDK exit ends the call without opening the diagnosis screen, but it still
            // navigates.
            dismissMeeting(false, true);
        }

    }


    public void showCannotCloseTip(){
        // Shows the remaining seconds, e.g. with 12 left the message embeds 12.
        ToastUtil.show("需要接诊"+video_min_seconds+"秒后才可挂断");
    }

    public boolean cannot_close(){
        // True while the countdown is positive. It is always false for calls started with init.
        return video_min_seconds > 0;
    }

    public int  get_seconds(){
        return video_min_seconds;
    }

    public String getRoomId(){
        // Returns the room number as text, e.g. 1234 gives "1234".
        return String.valueOf(mRoomId);
    }


}
