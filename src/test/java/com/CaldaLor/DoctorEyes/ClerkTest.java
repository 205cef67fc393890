package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The pharmacy clerk's jobs, each opened from its pharmacy tile on Home after an SMS login as the
 * clerk 13800000003 of the store 仁心大药房.
 */
public class ClerkTest extends AppTest {
    private static final String CLERK = "13800000003";

    /** Requests on Schedulers.newThread() run in place too; every test runs on the same phone (sessions are bound to it). */
    @Before
    public void newThreadInPlaceSamePhone() {
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "t5phone");
        // each test is a fresh app process: a call manager kept by an earlier test holds that test's Application
        try {
            java.lang.reflect.Field f = com.tencent.liteav.meeting.floatwindow.MeetingManager.class.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the clerk in, opens the main tabs and taps the Home tile; returns the screen it opens. */
    private static Activity fromTile(int tile) {
        Activity login = loginBySms(CLERK, null);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertNotNull("login went nowhere: " + ShadowToast.getTextOfLatestToast(), next);
        Activity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        idle(1000);
        betweenTaps();
        main.findViewById(tile).performClick();
        return open(main);
    }

    /** Builds the activity the given one started last (with its intent). */
    @SuppressWarnings("unchecked")
    private static Activity open(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName() + ": " + ShadowToast.getTextOfLatestToast(), next);
        // starting an activity parcels its intent (a Serializable extra comes back as what it writes)
        android.os.Parcel parcel = android.os.Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        next = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(c, next).setup().get();
            idle(600);
            show(a);
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays out a list so its rows exist; returns it. */
    private static RecyclerView rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** The list row showing the text in its tv_name. */
    private static android.view.View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null && name.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Runs the main looper until the condition holds (at most 10 s of real time, for work done on other threads). */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle(50);
        }
    }

    /** Taps the confirm button of the dialog on top. */
    private static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        d.findViewById(R.id.bt_confirm).performClick();
        idle(600);
    }

    /** A western-medicine request of the store for the patient, sent the way JisuwzActivity.doSubmit sends it. */
    private static String request(String name, String phone) {
        DemoApplication app = DemoApplication.getInstance();
        // the chosen diagnoses: the first as diag and icd_code, all of them in more_diag
        String diagnoses = "[{\"diagnosis\":\"急性上呼吸道感染\",\"icd_code\":\"J06.900\"}]";
        String record = "{\"person_name\":\"" + name + "\",\"person_sex\":\"男\",\"person_age\":\"40\",\"med_type\":\"xy\",\"diag\":\"急性上呼吸道感染\","
                + "\"icd_code\":\"J06.900\",\"more_diag\":" + new com.google.gson.Gson().toJson(diagnoses) + "}";
        String drug = "[{\"his_sys_ypzd_id\":\"31\",\"qty\":\"1\",\"med_name\":\"阿莫西林胶囊\"},{\"his_sys_ypzd_id\":\"38\",\"qty\":\"2\",\"med_name\":\"连花清瘟胶囊\"}]";
        Object data = NetTool.getApi().submit_dzcf_app(app.loginUser.id, DemoApplication.under_tenant_id, app.loginUser.tenant_id, "", phone, "图文",
                "快速续方", null, record, "{}", "{}", "", drug, null, "[]", "[]", "", null).blockingFirst().data;
        assertNotNull(data);
        return new com.google.gson.Gson().toJsonTree(data).getAsJsonObject().get("xycf_id").getAsString();
    }

    /** A video visit for the doctor (id 1) registered the way WzOnlineActivity.doSubmit sends it; returns its check_in_id. */
    private static String videoVisit(String name, String phone) {
        DemoApplication app = DemoApplication.getInstance();
        Object data = NetTool.getApi().under_settle_action(DemoApplication.under_tenant_id, app.loginUser.id, app.loginUser.tenant_id, "1", phone, "",
                name, "男", "40", "慢性胃炎", null, new String[0], new String[0], "", "", "", "", "", "", "").blockingFirst().data;
        assertNotNull(data);
        return new com.google.gson.Gson().toJsonTree(data).getAsJsonObject().get("check_in_id").getAsString();
    }

    /** The records tile lists today's requests and video visits of the store; a visit reopens its registration, a request
     * reopens with its PDF and is voided. */
    @Test
    public void recordsTileListsReopensAndVoids() {
        Activity records = fromTile(R.id.text_kfjl);
        String first = request("张三", "13911110001");
        String second = request("李四", "13911110002");
        String visit = videoVisit("王五", "13911110003");
        // the doctor has prescribed 李四's request: only now does the store see its PDF (lay_pdf)
        server.store().byId("prescriptions", second).addProperty("status", "审核中");
        records.finish();
        betweenTaps();
        records = fromTile(R.id.text_kfjl);
        RecyclerView list = rows(records, R.id.recyclerView);
        List<String> texts = show(records);
        assertTrue(texts.toString(), texts.contains("处方列表(3)") && texts.contains("看诊"));
        assertEquals(3, list.getAdapter().getItemCount());
        // the video visit reopens in its registration screen, ready to enter the room again
        row(list, "王五").findViewById(R.id.rl_main).performClick();
        Activity again = open(records);
        assertEquals(visit, again.getIntent().getStringExtra("check_in_id"));
        assertEquals("王五", ((TextView) again.findViewById(R.id.et_name)).getText().toString());
        row(list, "李四").findViewById(R.id.rl_main).performClick();
        Activity rx = open(records);
        assertEquals("李四", ((TextView) rx.findViewById(R.id.et_name)).getText().toString());
        assertEquals("急性上呼吸道感染", ((TextView) rx.findViewById(R.id.text_choosed_zd)).getText().toString());
        betweenTaps();
        rx.findViewById(R.id.lay_pdf).performClick();
        Activity pdf = open(rx);
        // the viewer reads the document on a thread and shows the pages on the main thread
        android.view.ViewGroup viewer = pdf.findViewById(R.id.image_view);
        waitFor(() -> viewer.getChildCount() > 0);
        List<String> signs = show(pdf);
        assertTrue(signs.toString(), signs.stream().anyMatch(t -> t.startsWith("医师 ")));
        betweenTaps();
        rx.findViewById(R.id.iv_invalid).performClick();
        confirmDialog();
        assertEquals("处方作废成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = server.store().byId("prescriptions", second);
        assertEquals("已作废", row.get("status").getAsString());
        assertEquals("待接诊", server.store().byId("prescriptions", first).get("status").getAsString());
    }

    /** Types into the EditText with the id. */
    private static void type(Activity a, int id, String text) {
        ((android.widget.EditText) a.findViewById(id)).setText(text);
        idle(300);
    }

    /** Finishes the screen the given one started for a result and hands that result back to it. */
    private static void returnResult(Activity caller, Activity callee) {
        org.robolectric.shadows.ShadowActivity s = Shadows.shadowOf(callee);
        Shadows.shadowOf(caller).receiveResult(callee.getIntent(), s.getResultCode(), s.getResultIntent());
        idle(600);
    }

    /** Writes a PNG picture to the file: the EAN-13 barcode of the code, or a blank one for null. */
    private static void picture(java.io.File file, String ean13) throws Exception {
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(400, 160, android.graphics.Bitmap.Config.ARGB_8888);
        bm.eraseColor(android.graphics.Color.WHITE);
        if (ean13 != null) {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.oned.EAN13Writer().encode(ean13,
                    com.google.zxing.BarcodeFormat.EAN_13, bm.getWidth(), bm.getHeight());
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    if (m.get(x, y)) {
                        bm.setPixel(x, y, android.graphics.Color.BLACK);
                    }
                }
            }
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** In the scan screen, taps the device's picture with that file name. */
    private static void tapPicture(Activity scan, String name) {
        android.view.View item = find(scan.getWindow().getDecorView(), name);
        assertNotNull("no picture " + name + " in " + show(scan), item);
        android.widget.ListView list = (android.widget.ListView) item.getParent();
        list.performItemClick(item, list.getPositionForView(item), 0);
        idle(300);
    }

    /** 成药处方 from its tile: the patient found by phone, a drug from the search and one by its barcode, a diagnosis,
     * sent to the doctor. */
    @Test
    public void patentRequestFromTileReachesTheDoctor() throws Exception {
        Activity rx = fromTile(R.id.text_kswz);
        assertTrue(show(rx).contains("成药处方"));
        rx.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // the age's unit is picked from a list
        betweenTaps();
        rx.findViewById(R.id.tv_age_unit).performClick();
        idle(300);
        ConsultationTest.pick("月");
        assertEquals("月", ((TextView) rx.findViewById(R.id.tv_age_unit)).getText().toString());
        // the patient 刘伟 by his phone; a patient of another organisation with that phone is not the store's
        JsonObject other = server.store().byId("persons", "2").deepCopy();
        other.addProperty("id", "");
        other.addProperty("tenant_id", "2");
        other.addProperty("real_name", "周梅");
        server.store().insert("persons", other);
        type(rx, R.id.et_tel, "13900000002");
        betweenTaps();
        rx.findViewById(R.id.ll_choose_user).performClick();
        idle(600);
        assertEquals("刘伟", ((TextView) rx.findViewById(R.id.et_name)).getText().toString());
        // two drugs
        rx.findViewById(R.id.lay_add_yaopin).performClick();
        Activity drugs = open(rx);
        type(drugs, R.id.et_key, "阿莫西林");
        rows(drugs, R.id.recyclerView).getChildAt(0).findViewById(R.id.item_add_btn).performClick();
        idle(300);
        type(rows(drugs, R.id.recyclerView).getChildAt(0), R.id.item_dcjl, "1");
        // the second by the barcode on its box: the scan screen lists the device's pictures; a picture with no
        // code reads nothing and the screen stays, the photo of the box hands back the drug's code
        Shadows.shadowOf(drugs.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        java.io.File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.isDirectory() || pictures.mkdirs());
        picture(new java.io.File(pictures, "blank.png"), null);
        picture(new java.io.File(pictures, "box.png"), "6901339912450");
        drugs.findViewById(R.id.iv_scan_barcode).performClick();
        Activity scan = open(drugs);
        tapPicture(scan, "blank.png");
        assertEquals("未识别到二维码或条码", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        tapPicture(scan, "box.png");
        assertTrue(scan.isFinishing());
        returnResult(drugs, scan);
        RecyclerView found = rows(drugs, R.id.recyclerView);
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(show(drugs).contains("蒙脱石散 3g*10袋"));
        found.getChildAt(0).findViewById(R.id.item_add_btn).performClick();
        idle(300);
        drugs.findViewById(R.id.text_submit).performClick();
        returnResult(rx, drugs);
        assertEquals("已选择2种药品", ((TextView) rx.findViewById(R.id.text_choosed_yp)).getText().toString());
        // a diagnosis
        rx.findViewById(R.id.lay_add_zd).performClick();
        Activity diag = open(rx);
        type(diag, R.id.et_key, "胃炎");
        RecyclerView dl = rows(diag, R.id.recyclerView);
        assertTrue(dl.getAdapter().getItemCount() + " " + ShadowToast.getTextOfLatestToast(), dl.getChildCount() > 0);
        dl.getChildAt(0).findViewById(R.id.tv_centent).performClick();
        diag.findViewById(R.id.tv_save).performClick();
        returnResult(rx, diag);
        String zd = ((TextView) rx.findViewById(R.id.text_choosed_zd)).getText().toString();
        assertTrue(zd, zd.contains("慢性胃炎"));
        betweenTaps();
        rx.findViewById(R.id.btn_submit).performClick();
        idle(600);
        assertEquals("提交处方成功", ShadowToast.getTextOfLatestToast());
        assertEquals(com.CaldaLor.DoctorEyes.activity.KfjlYaoFangActivity.class.getName(), nextStarted(rx));
        JsonObject sent = null;
        for (JsonObject x : server.store().all("prescriptions")) {
            if ("快速续方".equals(server.store().byId("visits", x.get("check_in_id").getAsString()).get("source").getAsString())) {
                sent = x;
            }
        }
        assertNotNull(sent);
        assertEquals("待接诊", sent.get("status").getAsString());
        assertEquals(2, sent.getAsJsonArray("xycf_mx").size());
        // one box each: the days follow how long a box lasts at the usual dose (24 x 0.25 g at 0.5 g three times a day)
        JsonObject amoxicillin = sent.getAsJsonArray("xycf_mx").get(0).getAsJsonObject();
        assertEquals("阿莫西林胶囊", amoxicillin.get("med_name").getAsString());
        assertEquals("4", amoxicillin.get("day_num").getAsString());
        assertEquals("1", amoxicillin.get("single_qty").getAsString());
        // the diagnosis as the screen showed it, for the doctor and for reopening
        assertEquals(zd, sent.getAsJsonObject("record").get("diagnosis").getAsString());
    }

    /** 新药审核 lists the organisation's photo requests; a rejected one gets a new photo, which goes back to review. */
    @Test
    public void newDrugReviewUploadsAPhotoForARejectedRequest() throws Exception {
        Activity review = fromTile(R.id.iv_new_drug_review);
        RecyclerView list = rows(review, R.id.rv_drug);
        List<String> texts = show(review);
        assertTrue(texts.toString(), texts.contains("已驳回") && texts.contains("已通过") && texts.contains("待审核"));
        assertEquals(3, list.getAdapter().getItemCount());
        android.view.View rejected = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("已驳回".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_status)).getText())) {
                rejected = list.getChildAt(i);
            }
        }
        rejected.performClick();
        Activity detail = open(review);
        assertTrue(show(detail).contains("照片模糊，看不清批准文号"));
        Shadows.shadowOf(detail.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.tv_upload).performClick();
        Intent picker = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        // the picker hands back the photo the user picked
        java.io.File photo = new java.io.File(detail.getCacheDir(), "drug.png");
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(photo.getPath());
        Shadows.shadowOf(detail).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(com.zhihu.matisse.ui.MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        idle(600);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(show(detail).contains("待审核"));
        JsonObject row = server.store().byId("new_medicine_photos", "2");
        assertEquals("1", row.get("status").getAsString());
        assertTrue(row.get("photos").getAsString(), row.get("photos").getAsString().startsWith("http"));
    }

    /** 开方指南: the Home icon opens the prescribing guide with its four pictures. */
    @Test
    public void prescribingGuideFromHome() {
        Activity guide = fromTile(R.id.iv_kfzn);
        assertTrue(show(guide).contains("开方指南"));
        for (int id : new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4}) {
            assertNotNull(((android.widget.ImageView) guide.findViewById(id)).getDrawable());
        }
    }

    /** 视频问诊 from its tile: pick a doctor, register the patient, wait in the room until the doctor is in, join, hang up. */
    @Test
    public void videoVisitWaitsForTheDoctorThenJoinsTheCall() {
        Activity doctors = fromTile(R.id.text_wzonline);
        RecyclerView list = rows(doctors, R.id.rv_doctor);
        assertTrue(show(doctors).contains("张明"));
        list.getChildAt(0).findViewById(R.id.tv_registered).performClick();
        Activity visit = open(doctors);
        betweenTaps();
        visit.findViewById(R.id.btn_gh).performClick();
        assertEquals("请先阅读用户注册协议和隐私政策", ShadowToast.getTextOfLatestToast());
        ((android.widget.CompoundButton) visit.findViewById(R.id.iv_check)).setChecked(true);
        ((android.widget.CompoundButton) visit.findViewById(R.id.rb_fu)).setChecked(true);
        type(visit, R.id.et_tel, "13900000001");
        betweenTaps();
        visit.findViewById(R.id.ll_choose_user).performClick();
        idle(600);
        assertEquals("陈静", ((TextView) visit.findViewById(R.id.et_name)).getText().toString());
        type(visit, R.id.et_czzd, "慢性胃炎");
        betweenTaps();
        visit.findViewById(R.id.btn_gh).performClick();
        Activity waiting = open(visit);
        JsonObject room = server.store().all("rooms").get(server.store().all("rooms").size() - 1);
        String roomId = room.get("id").getAsString();
        assertEquals(roomId, ((TextView) waiting.findViewById(R.id.tv_room_number)).getText().toString());
        // the doctor is not in yet: the room keeps polling
        idle(4000);
        assertEquals(null, nextStarted(waiting));
        // the doctor enters the room from the consultation
        String checkInId = room.get("check_in_id").getAsString();
        doctorEntersRoom(checkInId);
        Shadows.shadowOf(waiting.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        betweenTaps();
        idle(3500);
        Intent call = Shadows.shadowOf(waiting.getApplication()).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(com.tencent.liteav.meeting.floatwindow.BaseCallActivity.class.getName(), call.getComponent().getClassName());
        Activity callScreen = Robolectric.buildActivity(com.tencent.liteav.meeting.floatwindow.BaseCallActivity.class, call).setup().get();
        idle(1000);
        assertEquals("1", server.store().byId("rooms", roomId).get("has_video_file").getAsString());
        show(callScreen);
        betweenTaps();
        button(callScreen, "挂断").performClick();
        idle(600);
        assertEquals("ended", server.store().byId("rooms", roomId).get("state").getAsString());
        assertEquals("已视频", server.store().byId("visits", checkInId).get("video_status").getAsString());
    }

    /** Leaving the waiting room (取消) before a doctor came gives the room up; the visit has had no video. */
    @Test
    public void waitingRoomCancelGivesTheRoomUp() {
        Activity doctors = fromTile(R.id.text_wzonline);
        rows(doctors, R.id.rv_doctor).getChildAt(0).findViewById(R.id.tv_registered).performClick();
        Activity visit = open(doctors);
        ((android.widget.CompoundButton) visit.findViewById(R.id.iv_check)).setChecked(true);
        ((android.widget.CompoundButton) visit.findViewById(R.id.rb_fu)).setChecked(true);
        type(visit, R.id.et_name, "赵六");
        type(visit, R.id.et_age, "52");
        ((TextView) visit.findViewById(R.id.tv_sex)).setText("男"); // as the sex picker sets it
        type(visit, R.id.et_tel, "13911110006");
        betweenTaps();
        visit.findViewById(R.id.btn_gh).performClick();
        Activity waiting = open(visit);
        String roomId = ((TextView) waiting.findViewById(R.id.tv_room_number)).getText().toString();
        String checkInId = server.store().byId("rooms", roomId).get("check_in_id").getAsString();
        assertEquals("视频中", server.store().byId("visits", checkInId).get("video_status").getAsString());
        betweenTaps();
        waiting.findViewById(R.id.btn_cancel).performClick();
        // 确定取消 is the dialog's left button
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        idle(600);
        assertTrue(waiting.isFinishing());
        assertEquals("cancelled", server.store().byId("rooms", roomId).get("state").getAsString());
        assertEquals("未视频", server.store().byId("visits", checkInId).get("video_status").getAsString());
    }

    /** The doctor (operator 1, on his own phone) enters the visit's video room as his consultation does. */
    private static void doctorEntersRoom(String checkInId) {
        try {
            String token = server.store().newSession("1", "t5doctor").get("token").getAsString();
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "api_app/api_video_room/be_ready").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("token", token);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (java.io.OutputStream o = c.getOutputStream()) {
                o.write(("room_type=videoCheck&join_role=doctor&role_id=1&link_id=" + checkInId).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            try (java.io.InputStream in = c.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("\"success\""));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Button with the text on the screen. */
    private static android.view.View button(Activity a, String text) {
        java.util.ArrayList<android.view.View> out = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text, !out.isEmpty());
        return out.get(0);
    }

    /** 中药处方 from its tile: a TCM doctor, the patient, two herbs with their doses, sent as a TCM request. */
    @Test
    public void tcmRequestFromTileReachesTheTcmDoctor() {
        Activity doctors = fromTile(R.id.text_kswzzy);
        RecyclerView list = rows(doctors, R.id.rv_doctor);
        assertTrue(list.getAdapter().getItemCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_registered).performClick();
        Activity rx = open(doctors);
        type(rx, R.id.et_tel, "13900000002");
        betweenTaps();
        rx.findViewById(R.id.ll_choose_user).performClick();
        idle(600);
        assertEquals("刘伟", ((TextView) rx.findViewById(R.id.et_name)).getText().toString());
        rx.findViewById(R.id.lay_add_yaopin).performClick();
        Activity herbs = open(rx);
        for (String herb : new String[]{"黄芪", "当归"}) {
            RecyclerView sel = rows(herbs, R.id.rl_already_sel);
            type(sel.getChildAt(sel.getChildCount() - 1), R.id.et_py, herb);
            RecyclerView found = rows(herbs, R.id.rl_list);
            assertTrue(herb, found.getChildCount() > 0);
            found.getChildAt(0).findViewById(R.id.ll_main).performClick();
            idle(300);
            sel = rows(herbs, R.id.rl_already_sel);
            type(sel.getChildAt(sel.getChildCount() - 2), R.id.et_count, "10");
        }
        show(herbs);
        betweenTaps();
        herbs.findViewById(R.id.tv_ok).performClick();
        idle(600);
        returnResult(rx, herbs);
        assertEquals("已选择2味药材", ((TextView) rx.findViewById(R.id.text_choosed_yp)).getText().toString());
        // herbs bring no diagnosis: sending without one is refused
        betweenTaps();
        rx.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择诊断", ShadowToast.getTextOfLatestToast());
        idle(100);
        rx.findViewById(R.id.lay_add_zd).performClick();
        Activity diag = open(rx);
        type(diag, R.id.et_key, "胃炎");
        rows(diag, R.id.recyclerView).getChildAt(0).findViewById(R.id.tv_centent).performClick();
        diag.findViewById(R.id.tv_save).performClick();
        returnResult(rx, diag);
        show(rx);
        betweenTaps();
        rx.findViewById(R.id.btn_submit).performClick();
        idle(600);
        assertEquals("提交处方成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = null;
        for (JsonObject x : server.store().all("prescriptions")) {
            if ("zy".equals(x.get("type").getAsString())) {
                sent = x;
            }
        }
        assertNotNull(sent);
        assertEquals("待接诊", sent.get("status").getAsString());
        assertEquals(2, sent.getAsJsonArray("zycf_mx").size());
        assertEquals(((TextView) rx.findViewById(R.id.text_choosed_zd)).getText().toString(), sent.getAsJsonObject("record").get("diagnosis").getAsString());
    }

    /** Types into the EditText with the id inside the view. */
    private static void type(android.view.View v, int id, String text) {
        ((android.widget.EditText) v.findViewById(id)).setText(text);
        idle(300);
    }
}
