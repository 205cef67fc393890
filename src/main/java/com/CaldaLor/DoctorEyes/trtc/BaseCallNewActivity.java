/*
 * Runs the video consultation screen. Its toolbar controls drive the shared TRTCCloud instance and
 * MeetingManagerNew, and it embeds a call view supplied from outside. The container and call view
 * sit in static fields so updateBaseView can swap the view in while this screen exists, and
 * initView re-attaches it on every onResume. setMyWH then resizes the local preview found inside
 * that view. Intent extras decide whether a minimum-duration countdown runs; a Handler re-posts
 * time_run each second until MeetingManagerNew reports no seconds left. Exit needs a permission
 * check and a confirm dialog, and back is ignored.
 */
package com.CaldaLor.DoctorEyes.trtc;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.CaldaLor.DoctorEyes.view.VideiTimeTipView;
import com.blankj.utilcode.util.SizeUtils;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.liteav.meeting.floatwindow.DeviceUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

public class BaseCallNewActivity extends AppCompatActivity {

    private static final String TAG = "BaseCallActivity";

    /**
     * Static and set in onCreate; used as the context for the first-show duration dialog.
     */
    private static AppCompatActivity mActivity;

    private ImageView img_headset;
    private ImageView img_camera_switch;

    private TextView tv_refresh;
    private TextView tv_title;
    private TextView tv_exit;

    private AppCompatImageButton mAudioImg;
    private AppCompatImageButton mVideoImg;

    private ImageView           mMinimizeImg;
    private ImageView           iv_float_window;

    /**
     * TRTCCloud.sharedInstance returns one process-wide instance, so mute and preview calls here
     * act on the same cloud object used elsewhere in the app.
     */
    private TRTCCloud           mTRTCCloud;
    private TXDeviceManager     mTXDeviceManager;

    private TXCloudVideoView    txcvv_main_local;
    private TXCloudVideoView    txcvv_main_remote;

    /**
     * Remembers the last requested facing so re-enabling video restarts the preview with the same
     * camera.
     */
    private boolean             mIsFrontCamera = true;
    /**
     * Both flags start true, matching the selected state given to the toolbar buttons in onCreate.
     */
    private boolean             mVideoOnFlag = true;
    private boolean             mAudioOnFlag = true;

    private String roomid;
    /**
     * These defaults are overwritten from intent extras in onCreate, where is_first_show falls
     * back to false rather than true.
     */
    private boolean is_ZDGZ = false;
    private int video_min_seconds_tip = 0;
    private boolean is_first_show = true;
    private LinearLayout lay_time_tip;
    private TextView tv_time_tip;
    private Handler handler;

    // Counts down the remaining seconds before the call may be hung up
    Runnable time_run =
            () -> {
                // While seconds remain, it rewrites the label and re-posts itself one second
                // later; once get_seconds returns zero or less, it shows the final message and
                // posts nothing, so the loop ends on its own. Example: 3, 2, 1, then the final
                // text.
                if (MeetingManagerNew.createInstance(getApplicationContext()).get_seconds() > 0) {
                    tv_time_tip.setText(MeetingManagerNew.createInstance(getApplicationContext()).get_seconds() + "  秒后可挂断视频");
                    handler.postDelayed(this.time_run, 1000);
                } else {
                    tv_time_tip.setText("当前视频问诊已达最低时长，如问诊已结束可选择关闭诊室。");
                }
            };

    /**
     * Static so the static updateBaseView can reach the container without an activity reference;
     * it stays null until initView first runs.
     */
    private static RelativeLayout mLayoutContainer;
    private static View mBaseCallView;

    /**
     * Always stores the view, but attaches it only when a container already exists; otherwise the
     * next initView attaches it. The old parent must be detached first because Android throws
     * IllegalStateException when adding a child that already has a parent.
     */
    public static void updateBaseView(View commonTalkingView){
        mBaseCallView=commonTalkingView;
        if(mLayoutContainer!=null&&mBaseCallView!=null){
            mLayoutContainer.removeAllViews();
            if (mBaseCallView.getParent() != null) {
                ((ViewGroup) mBaseCallView.getParent()).removeView(mBaseCallView);
            }
            mLayoutContainer.addView(mBaseCallView);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        DeviceUtils.setScreenLockParams(getWindow());
        mActivity = this;
        setContentView(R.layout.tuicalling_base_activity);

        // The room id is shown as the screen title.
        roomid = MeetingManagerNew.createInstance(getApplicationContext()).getRoomId();

        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTXDeviceManager = mTRTCCloud.getDeviceManager();

        tv_refresh = findViewById(R.id.tv_refresh);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(roomid);

        tv_exit = findViewById(R.id.tv_exit);
        img_headset = findViewById(R.id.img_headset);

        img_camera_switch = findViewById(R.id.img_camera_switch);

        img_camera_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the facing before passing it on: starting from true, the first tap
                // requests false.
                if(mIsFrontCamera){
                    mIsFrontCamera = false;
                } else {
                    mIsFrontCamera = true;
                }
                mTXDeviceManager.switchCamera(mIsFrontCamera);
            }
        });

        // Shares mAudioOnFlag with mAudioImg, but each listener updates only its own icon.
        img_headset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Muting sets the headset icon and unmuting sets the speaker icon.
                if(mAudioOnFlag){
                    mAudioOnFlag = false;
                    mTRTCCloud.muteLocalAudio(true);
                    img_headset.setImageResource(R.drawable.ic_meeting_headset);
                } else {
                    mAudioOnFlag = true;
                    mTRTCCloud.muteLocalAudio(false);
                    img_headset.setImageResource(R.drawable.ic_meeting_speaker);
                }
            }
        });

        tv_exit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The confirm dialog appears only when closing is allowed; otherwise
                // MeetingManagerNew shows its own tip.
                if (MeetingManagerNew.createInstance(getApplicationContext()).cannot_close()) {
                    MeetingManagerNew.createInstance(getApplicationContext()).showCannotCloseTip();
                } else {
                    TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(BaseCallNewActivity.this);
                    twoBtnWhiteTipView.showDialog("提示", "确认退出远程诊疗视频服务?", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void confirm() {
                            // Cancel does nothing, so only this branch ends the meeting.
                            MeetingManagerNew.createInstance(getApplicationContext()).dismissMeeting();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        });

        tv_refresh.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MeetingManagerNew.createInstance(getApplicationContext()).reFreshVideo();
            }
        });

        // 最小化
        mMinimizeImg = findViewById(R.id.img_minimize);
        mMinimizeImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Delegates minimising entirely to MeetingManagerNew.startFloatService.
                MeetingManagerNew.createInstance(getApplicationContext()).startFloatService(false);
            }
        });

        mAudioImg = findViewById(R.id.img_audio);
        mAudioImg.setSelected(mAudioOnFlag);
        mAudioImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAudioOnFlag) {
                    mAudioOnFlag = false;
                    mTRTCCloud.muteLocalAudio(true);
                } else {
                    mAudioOnFlag = true;
                    mTRTCCloud.muteLocalAudio(false);
                }
                // Selected state mirrors the flag, so a selected button means audio is on.
                mAudioImg.setSelected(mAudioOnFlag);
            }
        });

        mVideoImg = findViewById(R.id.img_video);
        mVideoImg.setSelected(mVideoOnFlag);
        mVideoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVideoOnFlag) {
                    mVideoOnFlag = false;
                    mTRTCCloud.stopLocalPreview();
                } else {
                    mVideoOnFlag = true;
                    // txcvv_main_local is assigned only in setMyWH, so restarting the preview
                    // depends on initView having found a call view.
                    mTRTCCloud.startLocalPreview(mIsFrontCamera, txcvv_main_local);
                }
                mVideoImg.setSelected(mVideoOnFlag);
            }
        });

        lay_time_tip = findViewById(R.id.lay_time_tip);
        tv_time_tip = findViewById(R.id.tv_time_tip);
        handler = new Handler();
        is_ZDGZ = getIntent().getBooleanExtra("is_ZDGZ", false);
        is_first_show = getIntent().getBooleanExtra("is_first_show", false);
        video_min_seconds_tip = getIntent().getIntExtra("video_min_seconds_tip", 0);
        // The countdown appears if either extra applies. Example: is_ZDGZ false with
        // video_min_seconds_tip 30 still shows it. The displayed seconds come from
        // MeetingManagerNew, not from this extra.
        if (is_ZDGZ || video_min_seconds_tip > 0) {
            lay_time_tip.setVisibility(View.VISIBLE);
            handler.post(time_run);
        }

        // The dialog needs both a positive minimum and the first-show flag; with 30 it reads the
        // 30-second message.
        if (video_min_seconds_tip > 0 && is_first_show) {
            VideiTimeTipView videiTimeTipView = new VideiTimeTipView(mActivity);
            TextView tv_msg = videiTimeTipView.findViewById(R.id.tv_msg);
            tv_msg.setText("当前处方" + video_min_seconds_tip + "秒后可挂断视频");
            videiTimeTipView.showDialog();
        }

    }


    @Override
    public void onBackPressed() {

        /**封印back键*/

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");

        // Runs on every resume, so the container is rebuilt from the current static call view each
        // time the screen returns.
        initView();

    }

    private void initView() {
        mLayoutContainer = findViewById(R.id.rl_container);
        // Cleared first so views never stack; with no call view the container stays empty.
        mLayoutContainer.removeAllViews();
        if (mBaseCallView!=null){
            if (mBaseCallView.getParent() != null) {
                ((ViewGroup) mBaseCallView.getParent()).removeView(mBaseCallView);
            }
            mLayoutContainer.addView(mBaseCallView);

            // Called only when a call view exists, because it looks up the local preview inside
            // that view.
            setMyWH();
        }
    }

    void setMyWH() {
        txcvv_main_local = mBaseCallView.findViewById(R.id.txcvv_main_local);
        ViewGroup.LayoutParams params = txcvv_main_local.getLayoutParams();
        // The cast requires the preview's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) params;
        // Sizes the preview to 120 by 240 dp. The right margin is passed as a raw 10 pixels, while
        // the bottom margin converts 60 dp.
        params1.width = SizeUtils.dp2px(120);
        params1.height = SizeUtils.dp2px(240);
        params1.setMargins(0, 0, 10, SizeUtils.dp2px(60));
        txcvv_main_local.setLayoutParams(params1);
        txcvv_main_local.requestLayout();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.e(TAG, "=====onUserLeaveHint: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }
}
