/*
 * Runs one video call as a process-wide singleton. init builds the local member, the paged member
 * grid and the TRTC room session, and mTRTCMeetingDelegate keeps a member list and a user-id map
 * in step with room events. The page layout manager reports which rows are visible, and
 * processVideoPlay uses that range to start or stop remote streams. The grid layout moves between
 * BaseCallActivity and a FloatWindowService window. dismissMeeting ends everything: it reports to
 * the server, navigates by where_to_go, leaves the room, closes whichever UI is open and clears
 * the singleton. The double-click and camera-toggle paths use mContainerFl, which only
 * setContainerFrameLayout assigns.
 */
package com.tencent.liteav.meeting.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.FastDiagnosisActivityMoreSan;
import com.CaldaLor.DoctorEyes.activity.KfjlYaoFangActivity;
import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.ShenFangRefreshEvent;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.meeting.model.TRTCMeeting;
import com.tencent.liteav.meeting.model.TRTCMeetingCallback;
import com.tencent.liteav.meeting.model.TRTCMeetingDef;
import com.tencent.liteav.meeting.model.TRTCMeetingDelegate;
import com.tencent.liteav.meeting.ui.MeetingVideoView;
import com.tencent.liteav.meeting.ui.MemberEntity;
import com.tencent.liteav.meeting.ui.MemberListAdapter;
import com.tencent.liteav.meeting.ui.remote.RemoteUserListView;
import com.tencent.liteav.meeting.ui.widget.feature.FeatureConfig;
import com.tencent.liteav.meeting.ui.widget.page.MeetingPageLayoutManager;
import com.tencent.liteav.meeting.ui.widget.page.PagerSnapHelper;
import com.tencent.trtc.TRTCCloudDef;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议类，处理业务逻辑
 */
public class MeetingManager {

    /**
     * Destinations for where_to_go, read by dismissMeeting when navigate is true. GO_NONE posts a
     * ShenFangRefreshEvent, GO_KAI_FANG_LIST opens KfjlYaoFangActivity and GO_MAIN_ACTIVITY
     * finishes every activity except MainTabActivity. GO_KAI_FANG opens
     * FastDiagnosisActivityMoreSan only when check_diagnosis is true. The field's default of -1
     * matches none of them, so only the shared cleanup runs.
     */
    public static final int GO_NONE = 0;
    public static final int GO_KAI_FANG_LIST = 1;
    public static final int GO_MAIN_ACTIVITY = 2;
    public static final int GO_KAI_FANG = 3;

    private final String TAG = MeetingManager.class.getSimpleName();
    /**
     * Filled lazily by createInstance and set back to null at the end of dismissMeeting, so the
     * next createInstance builds a manager with fresh state.
     */
    private static MeetingManager sInstance;
    //context
    private final Context mContext;


    //房间id
    private int mRoomId;
    private boolean isDzcfVideo;

    //用户id
    private String mUserId;
    //用户名
    private String mUserName;
    //用户头像地址
    private String mUserAvatar;
    /**
     * Camera facing passed to every startCameraPreview call here; switchCamera only forwards to
     * TRTCMeeting and leaves this field unchanged.
     */
    public boolean isFrontCamera = true;//前摄
    /**
     * Posted 500 ms after entering the room to start the preview again on the view of member 0,
     * which is the local user added in init; any exception is printed and ignored.
     */
    private Runnable previewRun = new Runnable() {
        @Override
        public void run() {
            try {
                MeetingVideoView meetingVideoView = mMemberEntityList.get(0).getMeetingVideoView();
                mTRTCMeeting.startCameraPreview(isFrontCamera, meetingVideoView.getLocalPreviewView());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    //是否开启扬声器
    public boolean isUseSpeaker = true;
    /**
     * Handler on the looper of the thread that builds the manager; it runs previewRun and
     * autoFloatRun, and startFloatService removes a pending autoFloatRun from it.
     */
    private Handler mHandler = new Handler();
    //是否开启麦克风
    public boolean mOpenAudio;
    //是否开启摄像头
    public boolean mOpenCamera;
    //是否以静音进入房间
    private boolean mIsUserEnterMuteAudio = false;
    // 音质
    private int mAudioQuality;
    //会议操作对象
    private TRTCMeeting mTRTCMeeting;

    /**
     * Set by whichever of onUserLeaveRoom or onExitRoom runs first, so only that one ends the
     * call; nothing here clears it.
     */
    private boolean isRoomClose = false;

    //成员集合列表
    private List<MemberEntity> mMemberEntityList;
    //当前可见的视频成员
    private List<MemberEntity> mVisibleVideoStreams;
    //成员集合map
    private Map<String, MemberEntity> mStringMemberEntityMap;
    //视图容器容器
    private FrameLayout mContainerFl;
    //视频窗口
    private MeetingVideoView mViewVideo;
    //会议成员列表adapter
    private MemberListAdapter mMemberListAdapter;
    private RemoteUserListView mRemoteUserView;
    //成员列表
    private RecyclerView mListRv;
    /**
     * Kept so dismissMeeting can unregister it from LocalBroadcastManager and then drop it.
     */
    private BroadcastReceiver mAudioEvaluationReceiver;

    /**
     * Set by the first dismissMeeting call; later calls return at once, so end_video and the room
     * exit run at most once per manager.
     */
    private boolean isEndVideo = false;

    private String mOperatorId; //操作人
    /**
     * Compared with equals against user ids, so it must stay non-null; empty means no view is in
     * mContainerFl.
     */
    private String mShowUserId = "";   //显示 remoteview 的userid
    /**
     * Selects destroyMeeting instead of leaveMeeting in exitMeetingConfirm.
     */
    private boolean isCreating = false;    //是否是创建会议

    /**
     * Holds the member RecyclerView. The same instance goes to BaseCallActivity and to
     * FloatCallView, so one grid moves between full screen and the floating window.
     */
    private SingleVideoLayout mVideoContainer;

    private int where_to_go = -1;  //关闭后跳转的位置

    private boolean is_ZDGZ = false;  //是否自动关注

    /**
     * Double-checked creation. The Context from the first call is kept for the manager's whole
     * life, and later arguments are ignored until dismissMeeting clears sInstance.
     */
    public static MeetingManager createInstance(Context context) {
        if (sInstance == null) {
            synchronized (MeetingManager.class) {
                if (sInstance == null) {
                    sInstance = new MeetingManager(context);
                }
            }
        }
        return sInstance;
    }

    private MeetingManager(Context context) {
        mContext = context;
    }

    /**
     * Minimum call length in seconds. time_run counts it down once per second, and while it is
     * above zero cannot_close is true. 0 means no minimum.
     */
    private int video_min_seconds = 0;
    /**
     * Starting value of the minimum, sent to BaseCallActivity as video_min_seconds_tip when
     * is_ZDGZ is false; unlike video_min_seconds, it does not count down.
     */
    private int video_min_seconds_tip = 0;
    /**
     * True until the first showVideoView, which passes it to BaseCallActivity and then clears it.
     */
    private boolean is_first_show = true;

    /**
     * Set only by init_ZDGZ; autoFloatRun moves the call into the floating window only when it is
     * true.
     */
    private boolean is_shenfang = false;

    /**
     * 带最短接诊时长的初始化
     */
    public void init_ZDGZ(boolean is_ZDGZ, int video_min_seconds, int where_to_go, Context context, int roomId, String userId, String userName, String userAvatar, boolean openCamera, boolean openAudio, int audioQuality) {
        // The countdown values and flags are set before init so they are in place when the call
        // starts; time_run then begins its first one-second tick after init returns.
        this.video_min_seconds = video_min_seconds;
        this.video_min_seconds_tip = video_min_seconds;
        is_shenfang = true;
        this.is_ZDGZ = is_ZDGZ;
        init(where_to_go, context, roomId, userId, userName, userAvatar, openCamera, openAudio, audioQuality);
        // Each init_ZDGZ call creates a new handler; time_run reposts itself on whichever handler
        // this field currently holds.
        handler = new Handler();
        handler.postDelayed(time_run, 1000);
    }

    /**
     * 初始化会议信息
     *
     * @param context
     * @param userId
     * @param userName
     * @param userAvatar
     */
    public void init(int where_to_go, Context context, int roomId, String userId, String userName, String userAvatar, boolean openCamera, boolean openAudio, int audioQuality) {
        // New member collections are built on every call. Index 0 of mMemberEntityList is the
        // local user added below, and remote members are only appended after it; initView,
        // previewRun, processSelfVideoPlay and changeVideoState rely on that.
        this.where_to_go = where_to_go;
        mTRTCMeeting = TRTCMeeting.sharedInstance(mContext.getApplicationContext());
        mStringMemberEntityMap = new HashMap<String, MemberEntity>();
        mMemberEntityList = new ArrayList<MemberEntity>();

        this.mRoomId = roomId;
        this.mUserId = userId;
        this.mUserName = userName;
        this.mUserAvatar = userAvatar;
        this.mOpenCamera = openCamera;
        this.mOpenAudio = openAudio;
        this.mAudioQuality = audioQuality;

        // Overrides the openCamera argument. From here on the camera counts as on, so the local
        // entity is marked video-available and startCreateOrEnterMeeting starts the preview.
        mOpenCamera = true;

        // end_video sends this id only when DemoApplication.isYaofang_user is true; otherwise it
        // sends doctor_id.
        mOperatorId=DemoApplication.getInstance().loginUser.id;

        // The local view is marked as self and needs attaching from the start. Remote views attach
        // only once onUserVideoAvailable reports video.
        MemberEntity localMemberEntity = new MemberEntity();
        MeetingVideoView localMeetingVideoView = new MeetingVideoView(mContext.getApplicationContext());
        localMeetingVideoView.setSelfView(true);
        localMeetingVideoView.setMeetingUserId(mUserId);
        localMeetingVideoView.setNeedAttach(true);
        localMemberEntity.setMeetingVideoView(localMeetingVideoView);
        localMemberEntity.setShowAudioEvaluation(FeatureConfig.getInstance().isAudioVolumeEvaluation());
        localMemberEntity.setAudioAvailable(mOpenAudio);
        localMemberEntity.setVideoAvailable(mOpenCamera);

        localMemberEntity.setMuteAudio(false);
        localMemberEntity.setMuteVideo(false);
        localMemberEntity.setUserId(mUserId);
        localMemberEntity.setUserName(mUserName);
        localMemberEntity.setUserAvatar(mUserAvatar);
        addMemberEntity(localMemberEntity);

        // initView needs the local member at index 0 and a live mTRTCMeeting, so it runs after
        // both are set; entering the room comes last.
        initView();
        startCreateOrEnterMeeting();

    }


    /**
     * 显示视频view
     */
    public void showVideoView() {
        // The shared layout is handed to BaseCallActivity before the activity starts. NEW_TASK is
        // required when starting an activity from a non-activity context.
        BaseCallActivity.updateBaseView(mVideoContainer);
        Intent intent = new Intent(mContext, BaseCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_first_show", is_first_show);
        // The extras are exclusive: with is_ZDGZ only that flag is sent, otherwise only the tip
        // seconds are sent.
        if (is_ZDGZ) {
            intent.putExtra("is_ZDGZ", true);
        } else {
            intent.putExtra("video_min_seconds_tip", video_min_seconds_tip);
        }
        mContext.startActivity(intent);
        is_first_show = false;
    }

    /**
     * 双击视频时在全屏容器与列表之间切换
     */
    private MeetingVideoView.Listener mMeetingViewClick = new MeetingVideoView.Listener() {
        // Toggles one view between its grid cell and mContainerFl. If the view is already in the
        // container, it is removed, the container is hidden and refreshParent returns the view to
        // the grid. Otherwise the view is detached from its cell and added to the container. The
        // entity's show-outside flag makes processVideoPlay and processSelfVideoPlay skip that
        // view while it is outside.
        @Override
        public void onDoubleClick(View view) {
            MeetingVideoView meetingVideoView = (MeetingVideoView) view;
            MemberEntity entity = mStringMemberEntityMap.get(meetingVideoView.getMeetingUserId());
            ViewParent viewParent = meetingVideoView.getViewParent();
            if (viewParent == mContainerFl) {
                entity.setShowOutSide(false);
                mContainerFl.removeView(meetingVideoView);
                mContainerFl.setVisibility(View.GONE);
                mShowUserId = "";
                meetingVideoView.refreshParent();
            } else if (viewParent instanceof ViewGroup) {
                entity.setShowOutSide(true);
                mShowUserId = entity.getUserId();
                meetingVideoView.detach();
                mContainerFl.setVisibility(View.VISIBLE);
                meetingVideoView.addViewToViewGroup(mContainerFl);
            }
        }

        @Override
        public void onSingleClick(View view) {
        }
    };

    /**
     * 初始化view
     */
    private void initView() {
        mVideoContainer = new SingleVideoLayout(mContext);
        mListRv = mVideoContainer.getmListRv();
        // The local member's view, used for the first camera preview in startCreateOrEnterMeeting.
        mViewVideo = mMemberEntityList.get(0).getMeetingVideoView();
        // The adapter shares mMemberEntityList, so every add or remove on the list must be
        // followed by the matching notify call. Its click callbacks do nothing.
        mMemberListAdapter = new MemberListAdapter(mContext.getApplicationContext(), mTRTCMeeting, mMemberEntityList, new MemberListAdapter.ListCallback() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onItemDoubleClick(int position) {

            }
        });

        mListRv.setHasFixedSize(true);
        MeetingPageLayoutManager layoutManager = new MeetingPageLayoutManager(2, 2, 1);
        layoutManager.setAllowContinuousScroll(false);
        layoutManager.setPageListener(new MeetingPageLayoutManager.PageListener() {
            // Receives a page's visible index range, both ends inclusive. Index 0 is the local
            // user, whose view only needs reattaching, so remote playback is processed from 1. For
            // example, 0 to 3 refreshes the self view and calls processVideoPlay(1, 3). If only
            // the local user is visible, 0 to 0 gives an empty range, which stops every stream
            // that was visible before.
            @Override
            public void onItemVisible(int start, int end) {
                Log.d(TAG, "onItemVisible: " + start + " to " + end);
                if (start == 0) {
                    processSelfVideoPlay();
                    processVideoPlay(1, end);
                } else {
                    processVideoPlay(start, end);
                }
            }


            @Override
            public void onPageSizeChanged(int size) {
            }

            @Override
            public void onPageSelect(int index) {
            }
        });
        mListRv.setLayoutManager(layoutManager);
        mListRv.setAdapter(mMemberListAdapter);
        mListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d(TAG, "onScrollStateChanged: " + newState);
            }
        });
        // Snaps scrolling to whole pages; continuous scroll is turned off on the layout manager
        // above.
        new PagerSnapHelper().attachToRecyclerView(mListRv);


        // Each AUDIO_EVALUATION_CHANGED broadcast copies the FeatureConfig volume flag onto every
        // member and redraws all rows with the volume_show payload.
        IntentFilter filter = new IntentFilter("AUDIO_EVALUATION_CHANGED");
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).registerReceiver(
                mAudioEvaluationReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        boolean show = FeatureConfig.getInstance().isAudioVolumeEvaluation();
                        for (MemberEntity item : mMemberEntityList) {
                            item.setShowAudioEvaluation(show);
                        }
                        mMemberListAdapter.notifyItemRangeChanged(0, mMemberEntityList.size(), "volume_show");
                    }
                }, filter);
    }

    /**
     * Adds to both the list and the map. The map is keyed by user id, so a repeated id replaces
     * the map entry while the list keeps both entries.
     */
    private void addMemberEntity(MemberEntity memberEntity) {
        mMemberEntityList.add(memberEntity);
        mStringMemberEntityMap.put(memberEntity.getUserId(), memberEntity);
    }

    /**
     * Removes from the map first and then from the list. It returns the member's former list
     * position for the adapter notify, or -1 when the id was unknown and nothing changed.
     */
    private int removeMemberEntity(String userId) {
        MemberEntity memberEntity = mStringMemberEntityMap.remove(userId);
        if (memberEntity != null) {
            int index = mMemberEntityList.indexOf(memberEntity);
            mMemberEntityList.remove(memberEntity);
            return index;
        } else {
            return -1;
        }
    }

    /**
     * 创建/进入会议室
     */
    private void startCreateOrEnterMeeting() {
        // Recording is turned off and volume evaluation switched on in FeatureConfig before
        // entering the room.
        FeatureConfig.getInstance().setRecording(false);
        FeatureConfig.getInstance().setAudioVolumeEvaluation(true);
        // The delegate is set before enterMeeting so that callbacks triggered by entering reach
        // mTRTCMeetingDelegate.
        mTRTCMeeting.setDelegate(mTRTCMeetingDelegate);
        mTRTCMeeting.setSelfProfile(mUserName, mUserAvatar, null);
        // The microphone, camera and speaker setup below does not wait for the enter callback.
        createMeeting();

        mTRTCMeeting.setAudioQuality(mAudioQuality);
        if (mOpenAudio) {
            mTRTCMeeting.startMicrophone();
        } else {
            mTRTCMeeting.stopMicrophone();
        }

        if (mOpenCamera) {
            mTRTCMeeting.startCameraPreview(isFrontCamera, mViewVideo.getLocalPreviewView());
        }
        mTRTCMeeting.setSpeaker(isUseSpeaker);
        mTRTCMeeting.enableAudioEvaluation(FeatureConfig.getInstance().isAudioVolumeEvaluation());
        // Starts the preview a second time, 500 ms later through previewRun, on the same local
        // view.
        mHandler.postDelayed(previewRun, 500);
    }

    /**
     * 创建会议
     */
    private void createMeeting() {

        // On a nonzero code the SDK message is toasted. On success the call is recorded on the
        // server through add_video_file, unless HelpUtils.isFastClick reports a recent click.
        mTRTCMeeting.enterMeeting(mRoomId, new TRTCMeetingCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code != 0) {
                    ToastUtils.showShort(msg);
                }
                if (code == 0 && !HelpUtils.isFastClick()) {
                    add_video_file();
                }
            }
        });

    }


    /**
     * 添加视频记录
     */
    private void add_video_file() {
        // Sends the room id as a string. Errors go to BaseObserver's handling, and the success
        // body is ignored.
        Log.e("add_video_file", "add_video_file - ");
        NetTool.getApi()
                .add_video_file(mRoomId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<java.lang.Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onData(BaseResp<java.lang.Object> baseResp) {
                    }
                });
    }

    /**
     * Maps TRTC quality onto three levels: Excellent and Good give 3, Poor and Bad give 2, Vbad
     * and Down give 1, and anything else gives 2. The row is redrawn with the quality payload only
     * when the level changes, so Good followed by Excellent stays 3 and causes no redraw. A null
     * entity, meaning a user not in the map, is ignored.
     */
    private void matchQuality(TRTCCloudDef.TRTCQuality trtcQuality, MemberEntity entity) {
        if (entity == null) {
            return;
        }
        int oldQuality = entity.getQuality();
        switch (trtcQuality.quality) {
            case TRTCCloudDef.TRTC_QUALITY_Excellent:
            case TRTCCloudDef.TRTC_QUALITY_Good:
                entity.setQuality(3);
                break;
            case TRTCCloudDef.TRTC_QUALITY_Poor:
            case TRTCCloudDef.TRTC_QUALITY_Bad:
                entity.setQuality(2);
                break;
            case TRTCCloudDef.TRTC_QUALITY_Vbad:
            case TRTCCloudDef.TRTC_QUALITY_Down:
                entity.setQuality(1);
                break;
            default:
                entity.setQuality(2);
        }
        if (oldQuality != entity.getQuality()) {
            // 避免网络信号图标闪动
            mMemberListAdapter.notifyItemChanged(mMemberEntityList.indexOf(entity), "quality");
        }
    }

    /**
     * 刷新自己的视频
     */
    private void processSelfVideoPlay() {
        // The local view is left alone while it sits in mContainerFl; otherwise it is put back
        // into its grid cell.
        if (mMemberEntityList.get(0).isShowOutSide()) {
            return;
        }
        mMemberEntityList.get(0).getMeetingVideoView().refreshParent();
    }

    /**
     * 其余视频，需要根据刷新的页码进行播放
     *
     * @param start
     * @param end
     */
    private void processVideoPlay(int start, int end) {
        // Compares the new visible range with mVisibleVideoStreams from the previous call. Members
        // flagged by onUserVideoAvailable are started or stopped according to their current state.
        // Newly visible members start if their video is available and not muted. Members that stay
        // visible only stop when their video is gone. Members that left the range are stopped.
        // Members shown in mContainerFl are skipped. start and end must be valid list indices.
        List<String> lastId = new ArrayList<>();
        List<String> currentId = new ArrayList<>();
        List<String> noPlayRemoveIds = new ArrayList<>();
        List<MemberEntity> currentStreams = new ArrayList<>();
        if (mVisibleVideoStreams == null) {
            mVisibleVideoStreams = new ArrayList<>();
        }

        // Both ends are inclusive: start 1 and end 3 collect members 1, 2 and 3.
        for (int i = start; i <= end; i++) {
            currentId.add(mMemberEntityList.get(i).getUserId());
            currentStreams.add(mMemberEntityList.get(i));
        }
        for (MemberEntity entity : mVisibleVideoStreams) {
            lastId.add(entity.getUserId());
            // Visible last time but not now; these streams are stopped after the main loop.
            if (!currentId.contains(entity.getUserId())) {
                noPlayRemoveIds.add(entity.getUserId());
            }
        }

        for (MemberEntity entity : currentStreams) {
            // A view in mContainerFl keeps its current playback and is not pulled back into the
            // grid.
            if (entity.isShowOutSide()) {
                continue;
            }
            MeetingVideoView view = entity.getMeetingVideoView();
            view.refreshParent();
            // A pending refresh takes priority over the visibility comparison and is cleared here,
            // so each availability change is applied once.
            if (entity.isNeedFresh()) {
                entity.setNeedFresh(false);
                if (!entity.isMuteVideo() && entity.isVideoAvailable()) {
                    view.setPlaying(true);
                    mTRTCMeeting.startRemoteView(entity.getUserId(), entity.getMeetingVideoView().getPlayVideoView(), null);
                } else {
                    // 视频不可用，停止渲染
                    if (view.isPlaying()) {
                        view.setPlaying(false);
                        mTRTCMeeting.stopRemoteView(entity.getUserId(), null);
                    }
                }
                continue;
            }
            // Not visible last time. Playback starts only if the view is not already playing, so a
            // repeated range does not restart the stream.
            if (!lastId.contains(entity.getUserId())) {
                if (!entity.isMuteVideo() && entity.isVideoAvailable()) {
                    if (!view.isPlaying()) {
                        // 新进入可见区域且视频可用，开始渲染
                        view.setPlaying(true);
                        mTRTCMeeting.startRemoteView(entity.getUserId(), entity.getMeetingVideoView().getPlayVideoView(), null);
                        view.refreshParent();
                    }
                } else {
                    // 视频不可用，停止渲染
                    if (view.isPlaying()) {
                        view.setPlaying(false);
                        mTRTCMeeting.stopRemoteView(entity.getUserId(), null);
                    }
                }
            } else {
                // Visible both times, so only a stop can be needed; a playable stream was started
                // on an earlier call.
                if (entity.isMuteVideo() || !entity.isVideoAvailable()) {

                    if (view.isPlaying()) {
                        view.setPlaying(false);
                        mTRTCMeeting.stopRemoteView(entity.getUserId(), null);
                    }
                }
            }
        }

        for (String userId : noPlayRemoveIds) {
            MemberEntity entity = mStringMemberEntityMap.get(userId);
            if (entity != null) {
                // Clears the playing state without changing visibility. stopRemoteView still runs
                // for an id that is no longer in the map.
                entity.getMeetingVideoView().setPlayingWithoutSetVisible(false);
            }
            // 已离开可见区域，停止拉流
            mTRTCMeeting.stopRemoteView(userId, null);
        }

        // The new range becomes the baseline for the next call.
        mVisibleVideoStreams = currentStreams;
    }

    /**
     * 会议室回调
     */
    private TRTCMeetingDelegate mTRTCMeetingDelegate = new TRTCMeetingDelegate() {

        @Override
        public void onUserEnterRoom(String userId) {
            // The index is read before the add, so it is the new member's list position for
            // notifyItemInserted. A remote member starts with video and audio marked unavailable
            // until the availability callbacks arrive, and is muted only if mIsUserEnterMuteAudio
            // is set.
            int index = mMemberEntityList.size();
            MemberEntity entity = new MemberEntity();

            MeetingVideoView videoView = new MeetingVideoView(mContext.getApplicationContext());
            videoView.setMeetingUserId(userId);
            videoView.setNeedAttach(false);
            entity.setUserId(userId);
            entity.setMeetingVideoView(videoView);
            entity.setMuteAudio(mIsUserEnterMuteAudio);
            entity.setMuteVideo(false);
            entity.setVideoAvailable(false);
            entity.setAudioAvailable(false);
            entity.setShowAudioEvaluation(FeatureConfig.getInstance().isAudioVolumeEvaluation());
            Log.e("onUserEnterRoom", "onUserEnterRoom: userId = " + userId);

            addMemberEntity(entity);
            mMemberListAdapter.notifyItemInserted(index);
            if (mRemoteUserView != null) {
                mRemoteUserView.notifyDataSetChanged();
            }
            mTRTCMeeting.muteRemoteAudio(userId, mIsUserEnterMuteAudio);
            // Name and avatar first come from TRTC user info. The first entry of a non-empty list
            // is used, and the row is redrawn at the member's current position.
            mTRTCMeeting.getUserInfo(userId, new TRTCMeetingCallback.UserListCallback() {
                @Override
                public void onCallback(int code, String msg, List<TRTCMeetingDef.UserInfo> list) {
                    if (code == 0 && list != null && list.size() != 0) {
                        entity.setUserName(list.get(0).userName);
                        Log.e("onCallback", "onCallback userName: " + list.get(0).userName);
                        entity.setUserAvatar(list.get(0).userAvatar);
                        mMemberListAdapter.notifyItemChanged(mMemberEntityList.indexOf(entity));
                    }
                }
            });
            // 200 ms later the server name is fetched. The response data is turned into JSON and
            // read as a map from user id to name. An entry for this user overwrites the name from
            // getUserInfo, and the row is redrawn either way. Parse errors are printed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NetTool.getApi()
                            .get_chinese_name(mRoomId + "", new String[]{entity.getUserId()})
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseResp<Object>>() {


                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }

                                @Override
                                public void onData(BaseResp<Object> baseResp) {
                                    // Both status "success" and encode "200" are required;
                                    // anything else toasts the server's message.
                                    if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {

                                        try {
                                            Gson gson = new Gson();
                                            String data_json = JsonUtils.x2json(baseResp.data);
                                            HashMap<String, Object> nameMap = gson.fromJson(data_json, new TypeToken<HashMap<String, Object>>() {
                                            }.getType());
                                            if (nameMap != null && nameMap.get(entity.getUserId()) != null) {
                                                entity.setUserName(nameMap.get(entity.getUserId()).toString());
                                                Log.e("setUserName", "setUserName: " + nameMap.get(entity.getUserId()).toString());
                                            }
                                            mMemberListAdapter.notifyItemChanged(mMemberEntityList.indexOf(entity));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        ToastUtil.show(baseResp.msg);
                                    }
                                }


                            });


                }
            }, 200);
        }

        @Override
        public void onUserLeaveRoom(String userId) {
            // Only the first leave or exit ends the call, and later ones return at once. If the
            // leaving user's view is in mContainerFl, the container is emptied and hidden first.
            // The member is then removed and the adapter notified, and dismissMeeting runs with
            // the diagnosis check and navigation.
            if (isRoomClose) {
                return;
            }
            isRoomClose = true;
            Log.e(TAG, "#####onUserLeaveRoom: " + userId);
            if (mShowUserId.equals(userId)) {
                mShowUserId = "";
                mContainerFl.removeAllViews();
                mContainerFl.setVisibility(View.GONE);
            }
            int index = removeMemberEntity(userId);

            if (index >= 0) {
                mMemberListAdapter.notifyItemRemoved(index);
            }
            if (mRemoteUserView != null) {
                mRemoteUserView.notifyDataSetChanged();
            }

            Log.e(TAG, "#####onUserLeaveRoom: 对方离开，关闭视频");
            dismissMeeting();
            // The other-party-left toast appears only when isYaofang_user is false.
            if (!DemoApplication.isYaofang_user) {
                ToastUtil.show(mContext.getString(R.string.other_exit_video));
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            MemberEntity entity = mStringMemberEntityMap.get(userId);
            // When the user shown in mContainerFl loses video, the container is emptied and hidden
            // and the member goes back under grid handling.
            if (!isVideoAvailable && mShowUserId.equals(userId)) {
                mShowUserId = "";
                mContainerFl.removeAllViews();
                mContainerFl.setVisibility(View.GONE);
                entity.setShowOutSide(false);

            }
            if (entity == null) {
                return;
            }
            // The change is only flagged here, and the row is redrawn. processVideoPlay starts or
            // stops the stream when this row is next in a reported visible range.
            entity.setNeedFresh(true);
            entity.setVideoAvailable(isVideoAvailable);

            entity.getMeetingVideoView().setNeedAttach(isVideoAvailable);
            mMemberListAdapter.notifyItemChanged(mMemberEntityList.indexOf(entity));
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            // The parameter named isVideoAvailable carries the audio state; it only updates the
            // member's audio flag.
            MemberEntity entity = mStringMemberEntityMap.get(userId);
            if (entity == null) {
                return;
            }
            entity.setAudioAvailable(isVideoAvailable);
        }

        @Override
        public void onError(int errCode, String errMsg) {
        }

        @Override
        public void onFirstVideoFrame(String userId) {
            // When isYaofang_user is false, a remote user's first frame schedules an attempt to
            // float the call 800 ms later. have_did_float prevents this once a float has happened,
            // and startFloatService removes any pending run.
            if (!DemoApplication.isYaofang_user) {
                if (!TextUtils.isEmpty(userId)) {
                    if (!have_did_float)
                        mHandler.postDelayed(autoFloatRun, 800);
                }
            }
        }

        @Override
        public void onExitRoom(int reason) {
            // Shares the isRoomClose guard with onUserLeaveRoom. It dismisses without the
            // diagnosis page but still navigates.
            if (isRoomClose) {
                return;
            }
            isRoomClose = true;
            Log.e(TAG, "#####视频sdk onExitRoom：" + reason);
            dismissMeeting(false, true);
        }

        @Override
        public void onRoomDestroy(String roomId) {
            // Compares against mRoomId in decimal string form. It only toasts; the call is not
            // ended here.
            if (String.valueOf(mRoomId).equals(roomId)) {
                ToastUtils.showShort("创建者已结束会议");
            }
        }

        @Override
        public void onRecvRoomTextMsg(String nickname, TRTCMeetingDef.UserInfo nickname1) {

        }

        @Override
        public void onRecvRoomCustomMsg(String nickname, String userName, TRTCMeetingDef.UserInfo userId) {
        }

        @Override
        public void onScreenCaptureStarted() {

        }

        @Override
        public void onScreenCaptureStopped(int i) {

        }

        @Override
        public void onScreenCapturePaused() {

        }

        @Override
        public void onScreenCaptureResumed() {

        }


        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, List<TRTCCloudDef.TRTCQuality> arrayList) {
            Log.d(TAG, "onNetworkQuality: ");
            // The first argument is the local quality, applied to the local member. Each list
            // entry is matched to a remote member by its userId.
            matchQuality(trtcQuality, mStringMemberEntityMap.get(mUserId));
            for (TRTCCloudDef.TRTCQuality quality : arrayList) {
                MemberEntity entity = mStringMemberEntityMap.get(quality.userId);
                matchQuality(quality, entity);
            }
        }

        /**
         * 说话音量
         *
         * @param userId 用户ID
         * @param volume 音量大小
         */
        @Override
        public void onUserVolumeUpdate(String userId, int volume) {
            if (!FeatureConfig.getInstance().isAudioVolumeEvaluation()) {
                return;
            }
            // A null userId stands for the local user. The row is redrawn with the volume payload
            // only.
            String id = userId == null ? mUserId : userId;
            MemberEntity entity = mStringMemberEntityMap.get(id);
            if (entity != null) {
                entity.setAudioVolume(volume);
                mMemberListAdapter.notifyItemChanged(mMemberEntityList.indexOf(entity), "volume");
            }
        }
    };

    /**
     * 关闭会议
     */
    public void dismissMeeting() {
        // Full dismissal: the diagnosis page is allowed and navigation is on.
        dismissMeeting(true, true);
    }

    /**
     * Order of steps: report the end to the server, navigate by where_to_go, leave or destroy the
     * TRTC room, close the float service if it is running or otherwise BaseCallActivity,
     * unregister the volume receiver, and drop the singleton. check_diagnosis matters only for
     * GO_KAI_FANG. The isEndVideo guard makes repeated calls from the close button, leave and exit
     * callbacks return at once.
     */
    public void dismissMeeting(boolean check_diagnosis, boolean navigate) {

        if (isEndVideo) {
            return;
        }
        isEndVideo = true;
        end_video();

        if (navigate) {
            if (GO_KAI_FANG_LIST == where_to_go) {
                Intent intent = new Intent(mContext, KfjlYaoFangActivity.class);
                ActivityUtils.startActivity(intent);
            } else if (GO_MAIN_ACTIVITY == where_to_go) {
                ActivityUtils.finishOtherActivities(MainTabActivity.class);
            } else if (GO_KAI_FANG == where_to_go) {
                if (check_diagnosis) {
                    Intent intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                    intent.putExtra("check_in_id", DemoApplication.check_in_id_chat);
                    intent.putExtra("title_str", "接诊");
                    intent.putExtra("is_from_im", true);
                    ActivityUtils.startActivity(intent);
                }
            } else if (GO_NONE == where_to_go) {
                EventBus.getDefault().post(new ShenFangRefreshEvent());
            }
        }

        exitMeetingConfirm();

        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            Log.e(TAG, "##### 浮窗开启，关闭浮窗服务");
            FloatWindowService.stopService(mContext);
        } else {
            ActivityUtils.finishActivity(BaseCallActivity.class);
        }
        if (mAudioEvaluationReceiver != null) {
            LocalBroadcastManager.getInstance(mContext.getApplicationContext()).unregisterReceiver(mAudioEvaluationReceiver);
            mAudioEvaluationReceiver = null;
        }
        sInstance = null;
    }

    /**
     * 会话结束
     */
    private void end_video() {
        // When isYaofang_user is false, the report uses operator doctor with the login user's
        // doctor_id. Otherwise it uses operator customer with mOperatorId from init. The response
        // is ignored apart from BaseObserver's error handling.
        String user_id = mOperatorId;
        String operator = "";
        if (!DemoApplication.isYaofang_user) {
            operator = "doctor";
            user_id = DemoApplication.getInstance().loginUser.doctor_id;
        } else {
            operator = "customer";
        }
        NetTool.getApi()
                .end_video(mRoomId + "", operator, user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<java.lang.Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onData(BaseResp<java.lang.Object> baseResp) {
                    }
                });
    }

    private void exitMeetingConfirm() {
        // The null callbacks mean the result of leaving or destroying is not observed.
        if (isCreating) {
            mTRTCMeeting.destroyMeeting(mRoomId, null);
        } else {
            mTRTCMeeting.leaveMeeting(null);
        }
    }

    /**
     * 开启悬浮窗
     *
     * @param isAutoFloat
     */
    public void startFloatService(boolean isAutoFloat) {
        // With overlay permission, this removes any pending auto float, marks the float as done,
        // builds a new FloatCallView around the shared layout, starts the service with it and
        // closes BaseCallActivity. Without permission, only a user request (isAutoFloat false)
        // opens the permission settings; an automatic attempt does nothing.
        if (PermissionUtils.hasPermission(mContext)) {
            mHandler.removeCallbacks(autoFloatRun);
            have_did_float = true;
            mFloatCallView = createFloatView();
            mFloatCallView.reloadVideoView();
            FloatWindowService.startFloatService(mContext, mFloatCallView);
            ActivityUtils.finishActivity(BaseCallActivity.class);

        } else {
            if (!isAutoFloat) {
                Log.i("RoomActivity", "please open Display over other apps permission");
                PermissionUtils.requestFloatPermission(mContext);
            }
        }
    }

    private boolean mServiceBound = false;


    /**
     * Reads the need_auto_float preference, which defaults to true. It floats only when
     * is_shenfang is set, overlay permission is granted and the float service is not already
     * running. Exceptions are printed.
     */
    private Runnable autoFloatRun = new Runnable() {
        @Override
        public void run() {
            try {
                boolean need_auto_float = (boolean) SPUtil.getData(mContext, "need_auto_float", true);
                if (need_auto_float) {
                    if (is_shenfang) {
                        if (PermissionUtils.hasPermission(mContext)) {
                            if (!ServiceUtils.isServiceRunning(FloatWindowService.class)) {
                                startFloatService(false);
                            }

                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * The float view currently held by the service. Each close or tap handler clears it after
     * tearing down, and startFloatService replaces it.
     */
    private FloatCallView mFloatCallView;

    /**
     * Set once startFloatService succeeds, so onFirstVideoFrame schedules no further auto float
     * for this manager.
     */
    private boolean have_did_float = false;


    private FloatCallView createFloatView() {
        FloatCallView floatCallView = new FloatCallView(mContext, mVideoContainer);

        // 监听频幕关闭事件
        floatCallView.setOnCloseClickListener(new FloatCallView.OnClickListener() {
            @Override
            public void onClick() {
                // While the minimum time is still running, the close button only shows the tip.
                // Otherwise it stops the service, removes the video view from its parent and
                // dismisses through createInstance. createInstance returns this same manager while
                // sInstance is still set.
                if (cannot_close()) {
                    showCannotCloseTip();
                    return;
                }
                FloatWindowService.stopService(mContext);
                if (mFloatCallView != null) {
                    View videoView = mFloatCallView.getVideoView();
                    if (videoView != null) {
                        if (videoView.getParent() != null) {
                            ViewGroup parent = (ViewGroup) videoView.getParent();
                            parent.removeView(videoView);
                        }
                    }

                    MeetingManager meetingManager = createInstance(mContext);
                    meetingManager.dismissMeeting();
                    mFloatCallView = null;
                }

            }
        });

        // 监听频幕点击事件
        floatCallView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Returns to full screen. The shared video view is removed from the window's
                // parent first, because an Android view can have only one parent and must be free
                // before BaseCallActivity adds it.
                FloatWindowService.stopService(mContext);
                if (mFloatCallView != null) {
                    View videoView = mFloatCallView.getVideoView();
                    if (videoView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) videoView.getParent();
                        parent.removeView(videoView);
                    }
                    showVideoView();
                    mFloatCallView = null;
                }
            }
        });

        return floatCallView;
    }


    /**
     * Only forwards to TRTCMeeting; isFrontCamera keeps its old value.
     */
    public void switchCamera(boolean isFaceFront) {
        mTRTCMeeting.switchCamera(isFaceFront);
    }

    /**
     * Only forwards to TRTCMeeting; isUseSpeaker keeps its old value.
     */
    public void setSpeaker(boolean useSpeaker) {
        mTRTCMeeting.setSpeaker(useSpeaker);
    }

    /**
     * Chooses start or stop from mOpenAudio and then flips it. The local member's audio flag is
     * not changed.
     */
    public void changeAudioState() {
        boolean isOpenAudio = mOpenAudio;
        if (isOpenAudio) {
            mTRTCMeeting.stopMicrophone();
        } else {
            mTRTCMeeting.startMicrophone();
        }
        mOpenAudio = !isOpenAudio;
    }

    /**
     * If the local view is in mContainerFl, it is returned to the grid first. Turning the camera
     * on starts the preview on member 0's view with the current facing. Then the local video flag
     * and mOpenCamera flip, and row 0 is redrawn. For example, with the camera on, the preview
     * stops and both flags become false.
     */
    public void changeVideoState() {
        boolean isOpenCamera = mOpenCamera;
        MemberEntity memberEntity = mMemberEntityList.get(0);
        if (mShowUserId.equals(mUserId)) {
            mShowUserId = "";
            mStringMemberEntityMap.get(mUserId).setShowOutSide(false);
            mContainerFl.removeAllViews();
            mContainerFl.setVisibility(View.GONE);
        }
        if (isOpenCamera) {
            mTRTCMeeting.stopCameraPreview();
        } else {
            MeetingVideoView view = memberEntity.getMeetingVideoView();
            mTRTCMeeting.startCameraPreview(isFrontCamera, view.getLocalPreviewView());
        }
        memberEntity.setVideoAvailable(!isOpenCamera);
        mOpenCamera = !isOpenCamera;
        mMemberListAdapter.notifyItemChanged(0);
    }

    /**
     * 获取当前会议号
     *
     * @return
     */
    public String getRoomId() {
        return String.valueOf(mRoomId);
    }

    /**
     * Must be set before a double click or changeVideoState touches the container.
     */
    public void setContainerFrameLayout(FrameLayout containerFl) {
        mContainerFl = containerFl;
    }

    /**
     * Shows the remaining seconds, because video_min_seconds counts down. Started at 30, it reads
     * 18 after 12 ticks.
     */
    public void showCannotCloseTip() {
        ToastUtil.show("需要接诊" + video_min_seconds + "秒后才可挂断");
    }

    /**
     * True while the countdown is above zero. The value stays 0 unless init_ZDGZ set it, so
     * closing is then allowed.
     */
    public boolean cannot_close() {
        return video_min_seconds > 0;
    }

    private Handler handler;
    /**
     * Decrements once per second and reposts itself while the value is above zero. Starting at 3,
     * it ticks 3 to 2, 2 to 1 and 1 to 0, then stops reposting.
     */
    Runnable time_run = new Runnable() {
        @Override
        public void run() {
            if (video_min_seconds > 0) {
                video_min_seconds--;
                handler.postDelayed(time_run, 1000);
            }
        }
    };

    /**
     * Remaining minimum seconds: 0 once the countdown has finished or if it was never set.
     */
    public int get_seconds() {
        return video_min_seconds;
    }

    private int time_s = 0;

}
