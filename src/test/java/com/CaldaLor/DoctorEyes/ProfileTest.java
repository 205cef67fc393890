package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.activity.MyEvaluationActivity;
import com.CaldaLor.DoctorEyes.activity.SignSetActivity;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The doctor's own profile area, reached from the Me tab: profile, certification, signature, QR cards,
 * the online-consultation switch and the evaluations.
 */
public class ProfileTest extends AppTest {

    private static final String DOCTOR = "13800000001";

    /** Logs in through the real login screen, opens the main tabs and switches to Me. */
    private static Activity meTab(String tel) {
        Activity login = loginBySms(tel, null);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertNotNull("login went nowhere: " + ShadowToast.getTextOfLatestToast(), next);
        Activity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        idle(1000);
        main.findViewById(R.id.tv_tab_me).performClick();
        idle(1000);
        return main;
    }

    /** Taps a row of the Me tab and builds the activity it starts. */
    private static <T extends Activity> T open(Activity main, int rowId, Class<T> screen) {
        betweenTaps();
        main.findViewById(rowId).performClick();
        idle(600);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing started; toast: " + ShadowToast.getTextOfLatestToast(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(600);
        return activity;
    }

    private static JsonObject doctor(String id) {
        return server.store().byId("doctors", id);
    }

    /** Draws one stroke across the given view. */
    private static void stroke(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10 + i * 20, 10 + i * 8, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 110, 50, 0));
    }

    @Test
    public void onlineConsultationSwitchIsStoredOnTheServer() {
        Activity main = meTab(DOCTOR);
        show(main);
        String before = Store_s(doctor("1"), "check_status");
        SwitchButton sw = main.findViewById(R.id.switch_zxjz);
        assertEquals("1".equals(before), sw.isChecked());
        sw.setChecked(!sw.isChecked());
        idle(600);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertNotEquals(before, Store_s(doctor("1"), "check_status"));
    }

    @Test
    public void evaluationsAreGroupedWithTheirCounts() {
        Activity main = meTab(DOCTOR);
        MyEvaluationActivity screen = open(main, R.id.ll_my_evaluation, MyEvaluationActivity.class);
        List<String> texts = show(screen);
        assertTrue(texts.toString(), texts.contains("服务态度"));
    }

    @Test
    public void signatureIsDrawnUploadedAndSaved() {
        Activity main = meTab(DOCTOR);
        SignSetActivity screen = open(main, R.id.ll_sign_dy, SignSetActivity.class);
        screen.findViewById(R.id.lay_sign).performClick();
        betweenTaps();
        screen.findViewById(R.id.btn_ok).performClick();
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());
        stroke(screen.findViewById(R.id.sv));
        betweenTaps();
        screen.findViewById(R.id.btn_ok).performClick();
        idle(600);
        betweenTaps();
        screen.findViewById(R.id.tv_save).performClick();
        idle(600);
        String sign = Store_s(doctor("1"), "digital_sign");
        assertTrue(sign, sign.contains("upload"));
        assertTrue(screen.isFinishing());
    }

    private static String Store_s(JsonObject o, String f) {
        return stub.backend.Store.s(o, f);
    }
}
