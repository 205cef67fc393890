package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.activity.DoctorShenFangActivity;
import com.CaldaLor.DoctorEyes.activity.FastDiagnosisActivityMoreSan;
import com.CaldaLor.DoctorEyes.trtc.BaseCallNewActivity;
import com.google.gson.JsonObject;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Video calls: the doctor's video consultation with a patient waiting in the room of a pharmacy's video
 * visit. The room's state lives in the server stand-in; the TRTC stand-in reports entering and leaving the room.
 */
public class VideoTest extends AppTest {

    @Before
    public void samePhoneRequestsInPlace() {
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "t5video");
        // each test is a fresh app process: the call manager kept by an earlier test holds that test's Application
        try {
            java.lang.reflect.Field f = com.CaldaLor.DoctorEyes.trtc.MeetingManagerNew.class.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The store has registered a video visit for the doctor and waits in its room; in the consultation the
     * doctor's video button enters the room, the call screen opens, and hanging up ends the room as a video held.
     */
    @Test
    public void consultationVideoJoinsTheWaitingPatientAndHangsUp() {
        String checkInId = videoVisit("视频甲", "13700000091");
        videoVisit("视频乙", "13700000092");
        JsonObject ready = post("3", "api_app/api_video_room/be_ready", "room_type", "videoCheck", "link_id", checkInId,
                "join_role", "customer", "role_id", "3");
        String roomId = ready.getAsJsonObject("data").getAsJsonObject("room_info").get("room_id").getAsString();

        // the waiting visit's row in Home's 线上问诊 queue opens the consultation
        Activity queue = ReviewTest.open(com.CaldaLor.DoctorEyes.activity.DoctorSFListActivity.class,
                ReviewTest.fromHome("13800000001", "线上问诊", com.CaldaLor.DoctorEyes.activity.DoctorSFListActivity.class));
        ReviewTest.rowWith(queue.findViewById(R.id.recyclerView), "视频甲").findViewById(R.id.rl_main).performClick();
        Intent consult = Shadows.shadowOf(queue).getNextStartedActivity();
        assertEquals(FastDiagnosisActivityMoreSan.class.getName(), consult.getComponent().getClassName());
        Activity fast = Robolectric.buildActivity(FastDiagnosisActivityMoreSan.class, consult).setup().get();
        idle(1000);
        Shadows.shadowOf(fast.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        betweenTaps();
        fast.findViewById(R.id.cl_video).performClick();
        idle(300);
        Intent call = Shadows.shadowOf(fast.getApplication()).getNextStartedActivity();
        assertNotNull("no call screen: " + ShadowToast.getTextOfLatestToast(), call);
        assertEquals(BaseCallNewActivity.class.getName(), call.getComponent().getClassName());
        Activity callScreen = Robolectric.buildActivity(BaseCallNewActivity.class, call).setup().get();
        idle(1000);
        show(callScreen);
        // the same room as the waiting store, entered by the doctor
        assertEquals(roomId, ((TextView) callScreen.findViewById(R.id.tv_title)).getText().toString());
        JsonObject room = server.store().byId("rooms", roomId);
        assertEquals("[\"customer_3\",\"doctor_1\"]", room.getAsJsonArray("joined").toString());
        // entered with the signature the server gives
        assertEquals(post("1", "api_app/chat_pro/api_chat/get_doctor_sign", "doctor_id", "1").getAsJsonObject("data").get("user_sig").getAsString(),
                enteredRoom().userSig);
        assertEquals("1", room.get("has_video_file").getAsString());
        assertEquals("视频中", post("1", "api_app/api_video_room/check_video_status", "check_in_id", checkInId)
                .getAsJsonObject("data").get("video_status").getAsString());

        betweenTaps();
        callScreen.findViewById(R.id.tv_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bt_confirm).performClick();
        idle(600);
        assertEquals("ended", server.store().byId("rooms", roomId).get("state").getAsString());
        assertEquals("已视频", server.store().byId("visits", checkInId).get("video_status").getAsString());
    }

    /**
     * The video in review: opening a store's 视频 request starts the doctor's call by itself; once in the room
     * the call moves to the floating window, whose close button hangs up.
     */
    @Test
    public void reviewOfAVideoRequestCallsFromTheFloatingWindow() {
        // the review starts loading before it sets the video button's listener: as on a phone, replies reach the
        // main thread through its queue
        io.reactivex.android.plugins.RxAndroidPlugins.setMainThreadSchedulerHandler(
                sc -> io.reactivex.android.schedulers.AndroidSchedulers.from(android.os.Looper.getMainLooper()));
        String checkInId = videoRequest("审视甲", "13700000093");
        videoRequest("审视乙", "13700000094");
        Intent main = Shadows.shadowOf(loginBySms("13800000001", null)).getNextStartedActivity();
        assertNotNull("login: " + ShadowToast.getTextOfLatestToast(), main);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        JsonObject visit = server.store().byId("visits", checkInId);
        // the review as the queue row opens it
        Intent review = new Intent(RuntimeEnvironment.getApplication(), DoctorShenFangActivity.class)
                .putExtra("order_status", "待接诊").putExtra("check_in_id", checkInId).putExtra("type", "远程")
                .putExtra("person_id", visit.get("person_id").getAsString()).putExtra("customer_id", visit.get("customer_id").getAsString());
        Activity shenFang = Robolectric.buildActivity(DoctorShenFangActivity.class, review).setup().get();
        idle(1000);
        show(shenFang);
        Intent call = Shadows.shadowOf(shenFang.getApplication()).getNextStartedActivity();
        assertNotNull("no call screen: " + ShadowToast.getTextOfLatestToast(), call);
        assertEquals(BaseCallNewActivity.class.getName(), call.getComponent().getClassName());
        JsonObject room = server.store().first("rooms", "check_in_id", checkInId);
        assertEquals("[\"doctor_1\"]", room.getAsJsonArray("joined").toString());
        Activity callScreen = Robolectric.buildActivity(BaseCallNewActivity.class, call).setup().get();
        idle(1500);
        // entered the room: the call goes to the floating window
        Intent floating = Shadows.shadowOf(shenFang.getApplication()).getNextStartedService();
        assertNotNull(floating);
        assertEquals(FloatWindowService.class.getName(), floating.getComponent().getClassName());
        Robolectric.buildService(FloatWindowService.class, floating).create().startCommand(0, 1);
        android.view.WindowManager wm = (android.view.WindowManager) shenFang.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        android.view.View close = null;
        for (android.view.View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.iv_close) != null) {
                close = v.findViewById(R.id.iv_close);
            }
        }
        assertNotNull("no floating window", close);
        close.performClick();
        idle(600);
        assertEquals("ended", server.store().byId("rooms", room.get("id").getAsString()).get("state").getAsString());
        assertEquals("已挂断", server.store().byId("visits", checkInId).get("video_status").getAsString());
    }

    /** What the video call entered the room with, kept by the TRTC stand-in. */
    private static com.tencent.trtc.TRTCCloudDef.TRTCParams enteredRoom() {
        try {
            java.lang.reflect.Field f = com.tencent.trtc.TRTCCloud.class.getDeclaredField("mRoom");
            f.setAccessible(true);
            return (com.tencent.trtc.TRTCCloudDef.TRTCParams) f.get(com.tencent.trtc.TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A store's 视频 quick re-prescription request for the doctor (id 1), as JisuwzActivity sends it. */
    private static String videoRequest(String name, String phone) {
        String record = "{\"person_name\":\"" + name + "\",\"person_sex\":\"女\",\"person_age\":\"30\",\"diag\":\"急性上呼吸道感染\"}";
        String drug = "[{\"his_sys_ypzd_id\":\"31\",\"med_name\":\"阿莫西林胶囊\",\"qty\":\"1\"}]";
        JsonObject r = post("3", "api_app/api_his_check_in/oper_record", "record", record, "mobile_phone", phone, "tenant_id", "3",
                "z_tenant_id", "1", "doctor_id", "1", "operator_id", "3", "cp_type", "视频", "type", "快速续方", "drug", drug);
        assertEquals(r.toString(), "success", r.get("status").getAsString());
        return r.getAsJsonObject("data").get("check_in_id").getAsString();
    }

    /** A video visit the store (clerk, operator 3) registers for the doctor (id 1), as WzOnlineActivity sends it. */
    private static String videoVisit(String name, String phone) {
        JsonObject r = post("3", "api_app/api_his_check_in/under_settle_action_lk", "p_tenant_id", "3", "operator_id", "3",
                "tenant_id", "1", "doctor_id", "1", "mobile_phone", phone, "person_name", name, "person_sex", "女",
                "person_age", "35", "initial_diag", "慢性胃炎");
        assertEquals(r.toString(), "success", r.get("status").getAsString());
        return r.getAsJsonObject("data").get("check_in_id").getAsString();
    }

}
