/*
 * Drives the quick-consultation record end to end under Robolectric: each test logs in, builds
 * FastDiagnosisActivityMoreSan directly, fills and taps its views, then checks the screen and the
 * rows in the test server's store. Screens the record opens are not run by Robolectric, so each is
 * built by hand from the Intent the parent recorded, and its result is handed back through the
 * parent shadow's receiveResult. The startedWith map links a screen built by child() to that
 * Intent until giveBack removes it, so child must come before giveBack for the same screen.
 * waitFor covers work the screens finish on their own threads, and fillPatient, smartAssist, type
 * and pick are package-visible helpers other tests can reuse.
 */
package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.activity.CheckDetailReadOnlyActivity;
import com.CaldaLor.DoctorEyes.activity.CheckEditSetActivity;
import com.CaldaLor.DoctorEyes.activity.FastDiagnosisActivityMoreSan;
import com.CaldaLor.DoctorEyes.activity.PatientListActivity;
import com.CaldaLor.DoctorEyes.activity.SmartHelpActivity;
import com.CaldaLor.DoctorEyes.activity.ShowSheZhenActivity;
import com.CaldaLor.DoctorEyes.activity.SmartHelpFirstActivity;
import com.CaldaLor.DoctorEyes.activity.TakeCameraActivitynew;
import com.CaldaLor.DoctorEyes.activity.UploadFuJianActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The consultation record (save, attachments and tongue pre-check, smart assistant): the screen started
 * as the Home tile 快速接诊 starts it, driven through its views.
 */
public class ConsultationTest extends AppTest {

    @Test
    public void fillAndSaveRecord() {
        loginBySms("13800000001", null);
        Activity fast = Robolectric.buildActivity(FastDiagnosisActivityMoreSan.class, new Intent()).setup().get();
        idle(1000);
        // The visit count is taken before any save, so the checks below compare against it
        // whatever rows the store was seeded with.
        int visits = server.store().table("visits").size();
        fillPatient(fast, "张三", "男", "35", "13900000011");
        type(fast, R.id.et_diagnosis, "感冒");
        betweenTaps();
        // This first save has a diagnosis but no allergy history, so it must be refused with the
        // allergy prompt; the unchanged count proves the check stops it before any row is written.
        fast.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入过敏史", ShadowToast.getTextOfLatestToast());
        assertEquals(visits, server.store().table("visits").size());

        type(fast, R.id.tv_allergic_history, "无");
        betweenTaps();
        fast.findViewById(R.id.tv_save).performClick();
        idle(1000);
        show(fast);
        // Exactly one new row is expected, and get(visits) reads it on the assumption that rows
        // are appended, so the new one sits at the old count's index.
        assertEquals(visits + 1, server.store().table("visits").size());
        com.google.gson.JsonObject v = server.store().table("visits").get(visits).getAsJsonObject();
        assertEquals("感冒", v.get("diagnosis").getAsString());
        // the save's own switch to the prescription tab is swallowed by ButterKnife's one-click-per-frame guard
        // when the reply comes inline; the doctor's tap on the tab opens it now that the record is saved
        betweenTaps();
        // The prescription panel ll_right must be visible after the tab tap, which shows the saved
        // record lets the doctor move on.
        fast.findViewById(R.id.tv_right).performClick();
        assertEquals(View.VISIBLE, fast.findViewById(R.id.ll_right).getVisibility());
    }

    @Test
    public void smartAssistant() {
        loginBySms("13800000001", null);
        Activity fast = Robolectric.buildActivity(FastDiagnosisActivityMoreSan.class, new Intent()).setup().get();
        idle(1000);
        // Asking for smart assistance before any patient is filled in must be refused with the
        // name prompt, and no assistant screen is built.
        fast.findViewById(R.id.tv_znfz).performClick();
        idle(100);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        fillPatient(fast, "王五", "男", "52", "13900000013");
        // smartAssist takes the first common illness and its first symptom, so the diagnosis and
        // chief complaint asserted next are whatever those first entries are.
        smartAssist(fast);
        assertEquals("感冒", ((TextView) fast.findViewById(R.id.et_diagnosis)).getText().toString());
        assertEquals("the picked symptom is the chief complaint", "恶寒发热", ((TextView) fast.findViewById(R.id.tv_chief)).getText().toString());
    }

    @Test
    public void tonguePhotosAttached() {
        loginBySms("13800000001", null);
        Activity fast = Robolectric.buildActivity(FastDiagnosisActivityMoreSan.class, new Intent()).setup().get();
        idle(1000);
        betweenTaps();
        // The attachment button has the same name guard as the assistant, checked before a patient
        // exists.
        fast.findViewById(R.id.btn_add_fujian).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        fillPatient(fast, "孙八", "女", "28", "13900000016");
        betweenTaps();
        fast.findViewById(R.id.btn_add_fujian).performClick();
        Intent toAttach = Shadows.shadowOf(fast).getNextStartedActivity();
        assertEquals(UploadFuJianActivityNew.class.getName(), toAttach.getComponent().getClassName());
        // the tablet's back camera, allowed
        Shadows.shadowOf(fast.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        // CameraInfo is registered under id 0, so the camera screen built later finds one
        // back-facing camera among the shadow's cameras.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        Activity attach = Robolectric.buildActivity(UploadFuJianActivityNew.class, toAttach).setup().get();
        idle(500);
        com.suke.widget.SwitchButton precheck = attach.findViewById(R.id.switch_sz);
        // The pre-check must be on before any photo is taken, since the tongue job count below is
        // expected to grow once both photos are in; setChecked is skipped when it is already on.
        if (!precheck.isChecked()) {
            precheck.setChecked(true);
        }
        // the screen uploads on its own thread and comes back to the main thread: run that hand-over as Android does
        io.reactivex.android.plugins.RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        // Baseline for the tongue job table, compared against once both photos have been taken.
        int jobs = server.store().table("tongue_jobs").size();
        // Each pair is a photo slot to tap and its close icon, which the loop waits to see visible
        // as proof the photo landed in that slot.
        int[][] photos = {{R.id.img_sz_1, R.id.img_sz_close_1}, {R.id.img_sz_2, R.id.img_sz_close_2}};
        for (int[] photo : photos) {
            betweenTaps();
            attach.findViewById(photo[0]).performClick();
            Intent toCamera = Shadows.shadowOf(attach).getNextStartedActivity();
            assertEquals(TakeCameraActivitynew.class.getName(), toCamera.getComponent().getClassName());
            Activity camera = Robolectric.buildActivity(TakeCameraActivitynew.class, toCamera).setup().get();
            // Robolectric's SurfaceView never creates a surface by itself, so the camera screen's
            // registered callbacks are invoked by hand to get its preview started.
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder =
                    Shadows.shadowOf((android.view.SurfaceView) camera.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback c : holder.getCallbacks()) {
                c.surfaceCreated(holder);
            }
            idle(1000);
            camera.findViewById(R.id.btn_take_pic).performClick();
            // The screen's camera field is read by reflection so the shadow can fire the autofocus
            // callback with success; the screen then finishes on its own thread, which waitFor
            // polls for.
            android.hardware.Camera device = org.robolectric.util.ReflectionHelpers.getField(camera, "camera");
            Shadows.shadowOf(device).invokeAutoFocusCallback(true, device);
            waitFor(camera::isFinishing);
            // The camera screen's result code and Intent are handed to the attachment screen as if
            // the camera activity had returned.
            Shadows.shadowOf(attach).receiveResult(toCamera, Shadows.shadowOf(camera).getResultCode(), Shadows.shadowOf(camera).getResultIntent());
            waitFor(() -> attach.findViewById(photo[1]).getVisibility() == View.VISIBLE);
        }
        // both sides of the tongue are in: the pre-check runs and its report is fetched
        waitFor(() -> server.store().table("tongue_jobs").size() > jobs);
        // A long idle lets the pre-check's report fetch finish before the job row is read.
        idle(10000);
        com.google.gson.JsonObject job = server.store().table("tongue_jobs").get(jobs).getAsJsonObject();
        show(attach);
        // The back key is what closes the attachment screen here; waitFor then polls until it is
        // finishing before its result is passed to the record.
        attach.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        waitFor(attach::isFinishing);
        Shadows.shadowOf(fast).receiveResult(toAttach, Shadows.shadowOf(attach).getResultCode(), Shadows.shadowOf(attach).getResultIntent());
        idle(500);
        List<String> texts = show(fast);
        // Two photo labels in the record's texts mean both tongue photos were carried back, and
        // the job must be marked done.
        assertEquals(2, java.util.Collections.frequency(texts, "舌诊照片"));
        assertEquals("done", job.get("status").getAsString());
        assertTrue(texts.toString(), texts.contains("舌淡红，苔薄白")); // the pre-check's reading, in the tongue field
        betweenTaps();
        fast.findViewById(R.id.btn_see_szbg).performClick();
        Intent toReport = Shadows.shadowOf(fast).getNextStartedActivity();
        assertEquals(ShowSheZhenActivity.class.getName(), toReport.getComponent().getClassName());
        // The report screen must be opened for this very job, matched by its out_id.
        assertEquals(job.get("out_id").getAsString(), toReport.getStringExtra("out_id"));
    }

    /** The patient is picked from the doctor's list and a past visit of theirs is loaded through the history. */
    @Test
    public void pickPatientAndLoadPastVisit() {
        // A past visit is seeded for an existing person before login, with that person's id and
        // customer id and doctor id 1, the same doctor recordFieldSettingsSaved reads back, so the
        // history can list it.
        com.google.gson.JsonObject p = server.store().first("persons", "real_name", "刘伟");
        com.google.gson.JsonObject past = new com.google.gson.JsonObject();
        past.addProperty("person_id", p.get("id").getAsString());
        past.addProperty("customer_id", p.get("customer_id").getAsString());
        past.addProperty("doctor_id", "1");
        past.addProperty("tenant_id", "1");
        past.addProperty("time", "2026-12-01 09:30:00");
        past.addProperty("order_status", "已完成");
        past.addProperty("diagnosis", "胃痞病");
        past.addProperty("icd_code", "K31.8");
        past.addProperty("chief", "胃脘胀满三天");
        server.store().insert("visits", past);
        loginBySms("13800000001", null);
        Activity fast = Robolectric.buildActivity(FastDiagnosisActivityMoreSan.class, new Intent()).setup().get();
        idle(1000);
        fast.findViewById(R.id.ll_choose_user).performClick();
        Activity list = child(fast, PatientListActivity.class);
        // ReviewTest.rowWith finds the row holding the name; tapping its rl_main picks that person
        // and finishes the list.
        ReviewTest.rowWith(list.findViewById(R.id.recyclerView), "刘伟").findViewById(R.id.rl_main).performClick();
        giveBack(fast, list);
        assertEquals("刘伟", ((TextView) fast.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13900000002", ((TextView) fast.findViewById(R.id.et_tel)).getText().toString());

        betweenTaps();
        fast.findViewById(R.id.ll_history).performClick();
        Activity history = child(fast, CheckDetailReadOnlyActivity.class);
        assertTrue(show(history).toString().contains("胃脘胀满三天"));
        // Loading the shown visit finishes the history screen, and its result fills the record's
        // diagnosis, checked after giveBack.
        history.findViewById(R.id.tv_loading).performClick();
        giveBack(fast, history);
        assertEquals("胃痞病", ((TextView) fast.findViewById(R.id.et_diagnosis)).getText().toString());
    }

    /** The record-field settings are saved for the doctor and the record shows the chosen fields. */
    @Test
    public void recordFieldSettingsSaved() {
        loginBySms("13800000001", null);
        Activity fast = Robolectric.buildActivity(FastDiagnosisActivityMoreSan.class, new Intent()).setup().get();
        idle(1000);
        betweenTaps();
        fast.findViewById(R.id.img_checkset).performClick();
        Activity set = child(fast, CheckEditSetActivity.class);
        // The settings screen gets the rb_zy option and a mix of boxes set on and off; the asserts
        // then expect the doctor row to carry the checked flag and names, and lay_sz shown while
        // lay_mz is hidden.
        set.findViewById(R.id.rb_zy).performClick();
        ((android.widget.CheckBox) set.findViewById(R.id.cb_5)).setChecked(true);
        ((android.widget.CheckBox) set.findViewById(R.id.cb_9)).setChecked(true);
        ((android.widget.CheckBox) set.findViewById(R.id.cb_6)).setChecked(false);
        set.findViewById(R.id.tv_submit).performClick();
        idle(300);
        giveBack(fast, set);
        com.google.gson.JsonObject me = server.store().byId("doctors", "1");
        assertEquals("checked", me.get("records_is_zy").getAsString());
        assertTrue(me.get("records_zy_checked_names").getAsString().contains("舌诊,现病史"));
        assertEquals(View.VISIBLE, fast.findViewById(R.id.lay_sz).getVisibility());
        assertEquals(View.GONE, fast.findViewById(R.id.lay_mz).getVisibility());
    }

    /** The Intent each screen built by child() was started with, to hand its result back for. */
    private static final java.util.Map<Activity, Intent> startedWith = new java.util.HashMap<>();

    /** Builds the screen the parent started for a result. */
    private static Activity child(Activity parent, Class<? extends Activity> screen) {
        Intent it = ReviewTest.startedForResult(parent, screen);
        Activity a = Robolectric.buildActivity(screen, it).setup().get();
        // Remembered so giveBack can pass the same Intent back to the parent; the map is static
        // and shared by all tests, and entries stay until given back.
        startedWith.put(a, it);
        idle(500);
        return a;
    }

    /** Hands the finished screen's result back to the parent. */
    private static void giveBack(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // remove both looks up and drops the entry; a screen not built by child() gives a null
        // Intent here.
        Shadows.shadowOf(parent).receiveResult(startedWith.remove(child), Shadows.shadowOf(child).getResultCode(), Shadows.shadowOf(child).getResultIntent());
        idle(500);
    }

    /** Runs the main looper until the condition holds (work done on the screen's own threads), at most 10 s. */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        // At most 200 rounds of 50 ms sleep plus a 50 ms idle, roughly the 10 s limit; the loop
        // stops as soon as the condition holds, and the final assert fails if it never did.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                // The real sleep lets the screens' own threads run; the idle after it then runs
                // whatever they posted to the main looper.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked so the helper needs no throws clause.
                throw new IllegalStateException(e);
            }
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens 智能辅助 on a filled-in patient, takes the first common illness by its symptoms and confirms them. */
    static void smartAssist(Activity fast) {
        fast.findViewById(R.id.tv_znfz).performClick();
        idle(100);
        Intent toHelp = Shadows.shadowOf(fast).getNextStartedActivity();
        assertEquals(SmartHelpFirstActivity.class.getName(), toHelp.getComponent().getClassName());
        Activity first = Robolectric.buildActivity(SmartHelpFirstActivity.class, toHelp).setup().get();
        idle(500);
        ViewGroup common = first.findViewById(R.id.fl_diagnose);
        // More than one entry is required so the common illness list is known to be filled before
        // its first entry is tapped.
        assertTrue(common.getChildCount() > 1);
        common.getChildAt(0).findViewById(R.id.tv_name).performClick();
        idle(100);
        // Choosing the symptom option in the dialog the illness tap opens is what starts
        // SmartHelpActivity.
        pick("症状");
        Intent toSymptoms = Shadows.shadowOf(first).getNextStartedActivity();
        assertEquals(SmartHelpActivity.class.getName(), toSymptoms.getComponent().getClassName());
        Activity symptoms = Robolectric.buildActivity(SmartHelpActivity.class, toSymptoms).setup().get();
        idle(500);
        // the illness's first symptom (the row after the first section's header)
        ListView right = symptoms.findViewById(R.id.lv_right);
        // The row view is built straight from the adapter rather than read from the ListView,
        // which lays out no children without measuring; the click relies on the adapter wiring
        // rl_main.
        right.getAdapter().getView(1, null, right).findViewById(R.id.rl_main).performClick();
        symptoms.findViewById(R.id.tv_confirm).performClick();
        idle(100);
        // Confirm must close the symptom screen; its result is not handed back here, so callers
        // check the record's fields themselves.
        assertTrue(symptoms.isFinishing());
    }

    /** Types the patient's name, age and phone and picks the sex in its dialog. */
    static void fillPatient(Activity a, String name, String sex, String age, String tel) {
        type(a, R.id.et_name, name);
        idle(100);
        a.findViewById(R.id.tv_sex).performClick();
        idle(100);
        // The sex is picked from the list dialog that the tv_sex tap opened.
        pick(sex);
        type(a, R.id.et_age, age);
        type(a, R.id.et_tel, tel);
    }

    /**
     * setText writes the text directly with no key events; text listeners on the view still see
     * the change.
     */
    static void type(Activity a, int id, String text) {
        ((android.widget.TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the item with the given text in the latest list dialog. */
    static void pick(String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView l = d.getListView();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // Items are matched through String.valueOf, so a non-String item must render the same
            // text to match; the click passes a null view with position and id both i.
            if (text.equals(String.valueOf(l.getAdapter().getItem(i)))) {
                l.performItemClick(null, i, i);
                idle(100);
                return;
            }
        }
        // Fails the test when no item in the dialog carries the wanted text.
        throw new AssertionError("no " + text + " in the dialog");
    }
}
