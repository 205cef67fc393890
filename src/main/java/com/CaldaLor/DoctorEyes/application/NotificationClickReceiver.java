/*
 * Sends a notification click to MainTabActivity unless a video call is in progress. In the
 * foreground it closes the other activities and posts TabJumpEvent(3). In the background it
 * restarts MainTabActivity from the clicked intent and posts LogOutEvent, which NewBaseActivity
 * handles by finishing.
 */
package com.CaldaLor.DoctorEyes.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.model.LogOutEvent;
import com.CaldaLor.DoctorEyes.model.TabJumpEvent;
import com.CaldaLor.DoctorEyes.trtc.BaseCallNewActivity;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;

import org.greenrobot.eventbus.EventBus;

public class NotificationClickReceiver extends BroadcastReceiver {
    private static final String TAG = NotificationClickReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "===== \u901a\u77e5\u680f\u88ab\u70b9\u51fb");
        // 如果已经在视频会议，不进行跳转直接返回
        if (ServiceUtils.isServiceRunning(FloatWindowService.class) || ActivityUtils.isActivityExistsInStack(BaseCallNewActivity.class)) {
            ToastUtil.show(context.getString(R.string.video_diagnose_msg));
            return;
        }

        if (AppUtils.isAppForeground()) {
            // 应用在前台，关闭MainTabActivity以外的Activity
            ActivityUtils.finishOtherActivities(MainTabActivity.class);
            // 并通知MainTabActivity跳转到页面
            EventBus.getDefault().post(new TabJumpEvent(3));
        } else {
            // 应用在后台，启动MainTabActivity并通知其他页面关闭
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A receiver's context is not an activity, so starting one needs
            // FLAG_ACTIVITY_NEW_TASK. setFlags also drops any flags the intent arrived with.
            intent.setClass(context, MainTabActivity.class);
            context.startActivity(intent);
            EventBus.getDefault().post(new LogOutEvent());
        }
    }
}
