package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.CaldaLor.DoctorEyes.activity.FastDiagnosisActivityMoreSan;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * The consultation record (J20-J22): the screen started as the Home tile 快速接诊 starts it, driven through its views.
 */
public class ConsultationTest extends AppTest {

    /** ButterKnife's one-click guard is a static flag a posted task turns back on; a test ending after a tap drops that task. */
    @Before
    public void clickGuardOn() throws Exception {
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    @Test
    public void fillAndSaveRecord() {
        loginBySms("13800000001", null);
        Activity fast = Robolectric.buildActivity(FastDiagnosisActivityMoreSan.class, new Intent()).setup().get();
        idle(1000);
        int visits = server.store().table("visits").size();
        fillPatient(fast, "张三", "男", "35", "13900000011");
        type(fast, R.id.et_diagnosis, "感冒");
        fast.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入过敏史", ShadowToast.getTextOfLatestToast());
        assertEquals(visits, server.store().table("visits").size());

        type(fast, R.id.tv_allergic_history, "无");
        betweenTaps();
        fast.findViewById(R.id.tv_save).performClick();
        idle(1000);
        show(fast);
        assertEquals(visits + 1, server.store().table("visits").size());
        com.google.gson.JsonObject v = server.store().table("visits").get(visits).getAsJsonObject();
        assertEquals("感冒", v.get("diagnosis").getAsString());
        // the save's own switch to the prescription tab is swallowed by ButterKnife's one-click-per-frame guard
        // when the reply comes inline; the doctor's tap on the tab opens it now that the record is saved
        betweenTaps();
        fast.findViewById(R.id.tv_right).performClick();
        assertEquals(View.VISIBLE, fast.findViewById(R.id.ll_right).getVisibility());
    }

    /** Types the patient's name, age and phone and picks the sex in its dialog. */
    static void fillPatient(Activity a, String name, String sex, String age, String tel) {
        type(a, R.id.et_name, name);
        a.findViewById(R.id.tv_sex).performClick();
        idle(100);
        pick(sex);
        type(a, R.id.et_age, age);
        type(a, R.id.et_tel, tel);
    }

    static void type(Activity a, int id, String text) {
        ((android.widget.TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the item with the given text in the latest list dialog. */
    static void pick(String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView l = d.getListView();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(l.getAdapter().getItem(i)))) {
                l.performItemClick(null, i, i);
                idle(100);
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }
}
