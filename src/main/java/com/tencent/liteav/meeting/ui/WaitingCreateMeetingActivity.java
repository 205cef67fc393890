/*
 * Runs the screen where a customer waits to be let into a video room: it shows the doctor card, a
 * queue size and a countdown, and asks the server through a Handler whether joining is allowed
 * yet. onCreate binds views, then initView, then initData. onResume posts timeRun, which calls
 * doctor_is_online; a success posts join_roomRun, which goes through check_join_room and the
 * permission dialog to enterMeeting, which starts the meeting and closes this screen. onPause
 * bumps pollToken and drops both queued runnables, so stale replies and pending polls stop.
 * Cancelling (button or back key) goes through a dialog to cancel_video, which uses isClose to
 * block joining while the request runs.
 */
package com.tencent.liteav.meeting.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DoctorInfoBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteNoTitleTipView;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.login.model.UserModel;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.liteav.meeting.floatwindow.MeetingManager;
import com.tencent.liteav.meeting.model.TRTCMeeting;
import com.tencent.liteav.meeting.model.TRTCMeetingCallback;
import com.tencent.liteav.meeting.ui.widget.settingitem.BaseSettingItem;
import com.tencent.liteav.meeting.ui.widget.settingitem.SwitchSettingItem;
import com.tencent.trtc.TRTCCloudDef;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 会议创建／加入界面
 */
public class WaitingCreateMeetingActivity extends NewBaseActivity {
    public static final String   ONLINE_AGAIN_PARAM = "online_again";
    // TRTC 应用的 SDKAppID
    private static final int SDK_APP_ID = 0;
    /**
     * Filled from the check_in_id extra; an empty value stops polling, entering and retries, and
     * enterMeeting parses it as the room number.
     */
    private        EditText           mRoomIdEt;    // 房间号
    private        EditText           mUserNameEt;  // 用户名
    private        TextView           mEnterTv;     // 进入会议
    private        LinearLayout       mSettingContainerLl; // 其他设置
    private        ArrayList<BaseSettingItem> mSettingItemList;  // 其他设置列表

    private RadioButton mVoiceRb, mNormalRb, mMusicRb;

    /**
     * Set in enterMeeting from the radio buttons just before it is passed to MeetingManager.
     */
    private int     mAudioQuality;
    /**
     * Changed only by the two switch listeners built in initView, then read by enterMeeting.
     */
    private boolean mOpenCamera, mOpenAudio;
    /**
     * These annotated fields are filled by ButterKnife.bind in onCreate and cleared by unbind.
     */
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    Chronometer tvTime;
    @BindView(R.id.tv_room_number)
    TextView tv_room_number;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.tv_wait_doctor_num)
    TextView tv_wait_doctor_num;
    @BindView(R.id.btn_cui)
    Button btnCui;
    /**
     * Seeded in initView with the current time, so the button is ignored for its first 10 seconds.
     */
    private Long lastClickTime;

    /**
     * Sent with both the poll and the cancel request; stays null when the intent has no
     * check_in_id.
     */
    private String roomid = null;
    /**
     * Created with the activity, so it posts to the main thread's looper; every delayed poll and
     * join goes through it.
     */
    private Handler handler = new Handler();
    /**
     * True from the moment cancel_video starts until it fails; while true, check_join_room does
     * not open the permission dialog.
     */
    private boolean isClose = false;
    // Changed on each pause, so a response to a request sent before the pause is ignored.
    private int pollToken = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //参数是LayoutParams.FLAG_KEEP_SCREEN_ON
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wating_create_meeting);
        // Must come after setContentView and before initView, which sets listeners on btnCui and
        // btnCancel.
        ButterKnife.bind(this);
        isClose = false;
        // initView must run first because initData sets a listener on mEnterTv, which initView
        // looks up.
        initView();
        initData();
    }

    /**
     * Milliseconds shown in tvTime; only the tick listener changes it after initData.
     */
    private long countDownTime;
    @Override
    public void initData() {
        String doctorInfo = getIntent().getStringExtra("doc_info");
        // rand sets both the shown queue size and the countdown range, so a longer queue gives a
        // longer wait.
        int rand = HelpUtils.getRandom(1, 3);
        if(doctorInfo != null){
            DoctorInfoBean object = JsonUtils.json2Class(doctorInfo, DoctorInfoBean.class);
            if(object != null){
                Glide.with(mContext).load(object.head_img).into(ivHead);
                tvName.setText(object.name);
                tv_wait_doctor_num.setText(String.format("前面等待人数%d人，请稍后", rand));
            }
        }
        // A value outside 1 to 3 falls to the default range. Example: rand 2 and getRandom giving
        // 90 set 90000 ms, shown as 01:30.
        switch (rand){
            case 1:
                countDownTime = 1000* HelpUtils.getRandom(30,60);
                break;
            case 2:
                countDownTime = 1000* HelpUtils.getRandom(60,120);
                break;
            case 3:
                countDownTime = 1000* HelpUtils.getRandom(120,180);
                break;
            default:
                countDownTime = 1000* HelpUtils.getRandom(30,60);
        }
        tvTime.setText(TimeUtils.millis2String(countDownTime, "mm:ss"));
        tvTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // On the tick after 00:00 the count jumps to 60000 and shows 01:00, so it never
                // goes negative.
                if(countDownTime == 0){
                    countDownTime = 1000*60;
                }else {
                    countDownTime -= 1000;
                }
                chronometer.setText(TimeUtils.millis2String(countDownTime, "mm:ss"));
            }
        });
        // The Chronometer fires a tick each second, and the listener replaces its own elapsed-time
        // text each time.
        tvTime.start();
        mEnterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a room id the join path is never reached.
                if(TextUtils.isEmpty(mRoomIdEt.getText().toString())){
                    ToastUtil.show("房间未开启");
                    return;
                }
                check_join_room();
            }
        });
    }

    private void check_join_room(){
        // While the floating-window service runs, a second meeting is refused.
        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            ToastUtil.show(getString(R.string.no_enter_meeting));
            return;
        }
        // The room id is saved before the permission check, so it is stored even if permission is
        // refused.
        SPUtil.saveData(getApplicationContext(), "room_id", mRoomIdEt.getText().toString());
        // 开启摄像头和麦克风权限判断
        if(!isClose){
            HelpUtils.showCameraAndMicrophonePermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    enterMeeting(mRoomIdEt.getText().toString(), mUserNameEt.getText().toString());
                }
            });
        }

    }

    private void initMeetingData() {
        // 登录实时音视频
       UserModel userModel = ProfileManager.getInstance().getUserModel();
       // The result is not awaited; enterMeeting goes on to MeetingManager right after this call.
       TRTCMeeting.sharedInstance(this).login(SDK_APP_ID, userModel.userId, userModel.userSig, new TRTCMeetingCallback.ActionCallback() {
           @Override
           public void onCallback(int code, String msg) {
           }
       });
    }

    /**
     * 进入会议界面
     *
     * @param roomIdStr 房间号
     * @param userName  用户名
     */
    private void enterMeeting(String roomIdStr, String userName) {
        UserModel userModel = ProfileManager.getInstance().getUserModel();
        String userId = userModel.userId;
        String userAvatar = userModel.userAvatar;
        // A null or non-numeric room string falls back to 10000; for example "abc" gives 10000 and
        // "12345" gives 12345.
        int roomId = 10000;
        try{
            roomId = Integer.parseInt(roomIdStr);
        }catch (Exception e){
            roomId = 10000;
        }
        // Music wins over normal; speech is used when the voice button or none is checked.
        if(mMusicRb.isChecked()){
            mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC;
        } else if(mNormalRb.isChecked()){
            mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
        } else {
            mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH;
        }
        initMeetingData();
        // 设置会议地址和会议的信息
        MeetingManager.createInstance(mContext).init(
                MeetingManager.GO_MAIN_ACTIVITY,
                mContext,
                roomId,
                userId,
                userName,
                userAvatar,
                mOpenCamera,
                mOpenAudio,
                mAudioQuality);
        MeetingManager.createInstance(mContext).showVideoView();
        // Closing here also runs onPause, which stops any further polling from this screen.
        finish();
    }

    @Override
    public void initView() {
        lastClickTime = System.currentTimeMillis();
        // Manual retry: at most once per 10 seconds. It removes a pending poll first so that only
        // one stays queued, then polls again one second later.
        btnCui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isFastClick10s()){
                    handler.removeCallbacks(timeRun);
                    if(!TextUtils.isEmpty(mRoomIdEt.getText().toString())){
                        handler.postDelayed(timeRun, 1000);
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                doCancel();
            }
        });
        // These four views are found by hand and must be set before the settings loop and before
        // initData.
        mRoomIdEt = (EditText) findViewById(R.id.et_room_id);
        mUserNameEt = (EditText) findViewById(R.id.et_user_name);
        mEnterTv = (TextView) findViewById(R.id.tv_enter);
        mSettingContainerLl = (LinearLayout) findViewById(R.id.ll_setting_container);

        roomid = getIntent().getStringExtra("check_in_id");
        if(!TextUtils.isEmpty(roomid)){
            mRoomIdEt.setText(roomid);
        }
        tv_room_number.setText(roomid);
        mUserNameEt.setText(DemoApplication.getInstance().loginUser.name);
        // 步骤一：创建 BaseSettingItem
        mSettingItemList = new ArrayList<>();
        // 步骤二：创建 item 业务数据
        BaseSettingItem.ItemText openCameraItem = new BaseSettingItem.ItemText("开启摄像头", "");
        // Both switches start checked; the fields follow later taps through the listeners.
        SwitchSettingItem cameraItem = new SwitchSettingItem(this, openCameraItem, new SwitchSettingItem.Listener() {
            @Override
            public void onSwitchChecked(boolean isChecked) {
                mOpenCamera = isChecked;
            }
        }).setCheck(true);
        mSettingItemList.add(cameraItem);
        BaseSettingItem.ItemText openAudioItem = new BaseSettingItem.ItemText("开启麦克风", "");
        SwitchSettingItem audioItem = new SwitchSettingItem(this, openAudioItem, new SwitchSettingItem.Listener() {
            @Override
            public void onSwitchChecked(boolean isChecked) {
                mOpenAudio = isChecked;
            }
        }).setCheck(true);
        mSettingItemList.add(audioItem);

        // 设置间距
        for (BaseSettingItem item : mSettingItemList) {
            View view = item.getView();
            view.setPadding(0, SizeUtils.dp2px(20), 0, 0);
            mSettingContainerLl.addView(view);
        }
        mVoiceRb = (RadioButton) findViewById(R.id.rb_voice);
        mNormalRb = (RadioButton) findViewById(R.id.rb_normal);
        mMusicRb = (RadioButton) findViewById(R.id.rb_music);
        setStyle(mVoiceRb);
        setStyle(mNormalRb);
        setStyle(mMusicRb);
    }

    /**
     * setCompoundDrawables draws the drawable at the bounds it is given, so the fixed 45 by 45
     * pixel bounds set its size; each button loads its own drawable.
     */
    private void setStyle(RadioButton rb) {
        Drawable drawable = getResources().getDrawable(R.drawable.bg_meeting_rb_icon_selector);
        drawable.setBounds(0, 0, 45, 45);
        rb.setCompoundDrawables(drawable, null, null, null);
        rb.setCompoundDrawablePadding(20);
    }

    /**
     * Only the dialog's cancel callback acts, by calling cancel_video; confirm does nothing and
     * the wait goes on.
     */
    void doCancel(){
        TwoBtnWhiteNoTitleTipView twoBtnTipView = new TwoBtnWhiteNoTitleTipView(mContext);
        twoBtnTipView.showDialog("确定取消处方审核吗？", "确定取消", "继续等待", new TwoBtnWhiteNoTitleTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {
                cancel_video();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the screen closes only after the server accepts the cancel.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            doCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void cancel_video(){
        // Set before the request so no join can start while it is in flight; both failure paths
        // reset it.
        isClose = true;
        showProgressDialog();
        NetTool.getApi().cancel_ready(roomid, "customer", DemoApplication.getInstance().loginUser.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> entity) {
                        dismissProgressDialog();
                        // Success needs both status "success" and encode "200"; anything else
                        // shows the server message and the wait goes on.
                        if ("success".equals(entity.status) && "200".equals(entity.encode)){
                            finish();
                        }else {
                            isClose = false;
                            ToastUtil.show(entity.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isClose = false;
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    private void doctor_is_online(){
        // Captured now and checked in both callbacks; a pause in between changes pollToken, so the
        // reply is dropped.
        final int token = pollToken;
        NetTool.getApi().is_allow_join_room(roomid, "customer", DemoApplication.getInstance().loginUser.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> entity) {
                        if (token != pollToken) {
                            return;
                        }
                        // Four outcomes: success joins after 100 ms, encode 500300 polls again
                        // after 3 s, another non-empty message shows a dialog that closes the
                        // screen, and an empty one offers retry or exit.
                        if ("success".equals(entity.status) && "200".equals(entity.encode)){
                            // 进入房间
                            handler.postDelayed(join_roomRun, 100);
                        }else if("500300".equals(entity.encode)){
                            // 继续轮询
                            handler.postDelayed(timeRun, 3000);
                        }else if(!TextUtils.isEmpty(entity.msg)){
                            TwoBtnWhiteTipView twoBtnTipView = new TwoBtnWhiteTipView(mContext);
                            // The cancel button is hidden, so the only way out of this dialog is
                            // confirm, which finishes the activity.
                            twoBtnTipView.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
                            twoBtnTipView.showDialog("提示", entity.msg, null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    finish();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }else{
                            showT("获取数据失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (token != pollToken) {
                            return;
                        }
                        // Network errors give the same retry or exit choice as an empty server
                        // message.
                        showT("获取数据失败，请检查网络");
                    }
                });
    }

    /**
     * Retry polls again after 3 seconds; exit goes through cancel_video, so the server is told
     * before the screen closes.
     */
    void showT(String msg){
        TwoBtnWhiteNoTitleTipView twoBtnTipView = new TwoBtnWhiteNoTitleTipView(mContext);
        twoBtnTipView.showDialog(msg, "退出", "重试", new TwoBtnWhiteNoTitleTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                handler.postDelayed(timeRun, 3000);
            }

            @Override
            public void cancel() {
                cancel_video();
            }
        });
    }
    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued callbacks so none runs after the activity is destroyed.
        handler.removeCallbacks(join_roomRun);
        handler.removeCallbacks(timeRun);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts polling one second later; onPause has already removed any queued
        // poll, so only one stays queued.
        if(!TextUtils.isEmpty(mRoomIdEt.getText().toString())){
            handler.postDelayed(timeRun, 1000);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes every reply to a request sent before this pause fail its token check.
        pollToken++;
        handler.removeCallbacks(join_roomRun);
        handler.removeCallbacks(timeRun);
    }

    // 10 秒内重复点击返回 true
    public boolean isFastClick10s() {
        // Example: seeded at T, a click at T+4 s returns true and keeps T; a click at T+12 s
        // returns false and moves the mark to T+12 s.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 10 * 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * One shared instance, so removeCallbacks(timeRun) can cancel a poll posted from any of the
     * places that post it.
     */
    Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            doctor_is_online();

        }
    };

    /**
     * Posted only on a successful poll; removed on pause and destroy like timeRun.
     */
    Runnable join_roomRun = new Runnable() {
        @Override
        public void run() {
            check_join_room();

        }
    };

}
