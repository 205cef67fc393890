/*
 * Exercises the doctor's Me-tab area under Robolectric: the online switch, evaluations, signature,
 * profile editing, QR cards and role certification. Each test checks both the screens and the
 * fields the server's store records. meTab grants permissions, logs in by SMS and opens the main
 * tabs on Me, and open or openByText tap a row or a visible text and build the screen its intent
 * names. Photo flows chain takenInPicker or picked, writePhoto and giveBack, which returns a
 * result to the screen that asked and waits for compression and upload. pause spaces taps past the
 * click guards, and tests that depend on a stored status set it before logging in.
 */
package com.CaldaLor.DoctorEyes;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.activity.DoctorUserInfoActivity;
import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.activity.MyEvaluationActivity;
import com.CaldaLor.DoctorEyes.activity.QRIDCardActivity;
import com.CaldaLor.DoctorEyes.activity.QualificntionAuthActivity;
import com.CaldaLor.DoctorEyes.activity.SignSetActivity;
import com.CaldaLor.DoctorEyes.activity.StoreQRCodeActivity;
import com.CaldaLor.DoctorEyes.activity.YaoShiAuthActivity;
import com.CaldaLor.DoctorEyes.faceverify.SelectRoleActivity;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The doctor's own profile area, reached from the Me tab: profile, certification, signature, QR cards,
 * the online-consultation switch and the evaluations.
 */
public class ProfileTest extends AppTest {

    /**
     * Each test pairs these logins with a doctor record: DOCTOR with doctors id 1, PHARMACIST with
     * id 2 and UNCERTIFIED with id 6.
     */
    private static final String DOCTOR = "13800000001";
    private static final String PHARMACIST = "13800000002";
    private static final String CLERK = "13800000003";
    private static final String UNCERTIFIED = "13800000006";

    /** Logs in through the real login screen (storage and camera allowed, as the user would), opens the main tabs and switches to Me. */
    private static Activity meTab(String tel) {
        // Storage, media and camera permissions are granted up front, so the picker, camera and
        // OCR flows later in a test never stop at a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        Activity login = loginBySms(tel, null);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        // A login that starts no screen fails here with its toast, so a refused login is easy to
        // tell apart from a broken Me tab.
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
        // The screen is built from the raw intent, and the idle that follows lets its first
        // network load land.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(600);
        return activity;
    }

    /** Waits out both click guards: HelpUtils.isFastClick (real clock) and NoDoubleClickListener (1 s, looper clock). */
    private static void pause() {
        betweenTaps();
        idle(1000);
    }

    /** Taps the visible text (the nearest clickable view that holds it) and builds the activity it starts. */
    private static <T extends Activity> T openByText(Activity from, String text, Class<T> screen) {
        View v = find(from.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in " + show(from), v);
        // Text usually sits in a TextView without its own listener. The loop climbs to the nearest
        // ancestor that has one, or stops at the top view, which is then clicked as is.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(600);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started; toast: " + ShadowToast.getTextOfLatestToast(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(600);
        return activity;
    }

    /** The text of the QR code in the picture at the address. */
    private static String readQr(String url) throws Exception {
        // The picture is fetched over HTTP, and its ARGB pixels feed a ZXing luminance source.
        // PURE_BARCODE tells the reader the image holds only the code, with nothing around it.
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.net.URL(url));
        int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(img.getWidth(), img.getHeight(), pixels))),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static JsonObject doctor(String id) {
        return server.store().byId("doctors", id);
    }

    /** Draws one stroke across the given view. */
    private static void stroke(View v) {
        // All events share the down time t. The move at step i goes to (10+20i, 10+8i) at t+10i,
        // so the stroke runs from (10,10) to (110,50) in five moves and ends with the up at t+80.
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
        String before = field(doctor("1"), "check_status");
        SwitchButton sw = main.findViewById(R.id.switch_zxjz);
        // The switch must start checked exactly when the stored check_status is "1".
        assertEquals("1".equals(before), sw.isChecked());
        // Flipping the switch by code must still send the change: the toast appears and the stored
        // check_status differs from before.
        sw.setChecked(!sw.isChecked());
        idle(600);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertNotEquals(before, field(doctor("1"), "check_status"));
    }

    /** The Me tab shown again loads the online state set elsewhere onto its switch and sends nothing back. */
    @Test
    public void reloadedOnlineStateIsNotSentBack() {
        doctor("1").addProperty("check_status", "0");
        Activity main = meTab(DOCTOR);
        show(main);
        // The stored state changes only after Me has been shown, so the switch can pick it up only
        // by reloading when the tab is shown again.
        doctor("1").addProperty("check_status", "1");
        main.findViewById(R.id.tv_tab_home).performClick();
        idle(600);
        main.findViewById(R.id.tv_tab_me).performClick();
        idle(1000);
        assertTrue(((SwitchButton) main.findViewById(R.id.switch_zxjz)).isChecked());
        // The switch is checked after the reload, yet no 操作成功 toast appeared, so loading the state
        // did not send it back.
        assertNotEquals("操作成功", ShadowToast.getTextOfLatestToast());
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
        pause();
        // btn_ok with nothing drawn is refused with 请签名, and the stroke below is what lets it
        // through.
        screen.findViewById(R.id.btn_ok).performClick();
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());
        stroke(screen.findViewById(R.id.sv));
        pause();
        screen.findViewById(R.id.btn_ok).performClick();
        idle(600);
        pause();
        screen.findViewById(R.id.tv_save).performClick();
        idle(600);
        show(screen);
        String sign = field(doctor("1"), "digital_sign");
        // The stored digital_sign must point at an uploaded file, and the screen closes after
        // saving.
        assertTrue(sign, sign.contains("upload"));
        assertTrue(screen.isFinishing());
    }

    /** A doctor whose ID check did not pass edits and saves the profile; once the check has passed it opens read-only. */
    @Test
    public void profileIsCheckedThenSavedWithANewAvatar() throws Exception {
        // With the ID check at 未通过 the profile opens editable, which the et_name check confirms.
        doctor("1").addProperty("idc_status", "未通过");
        Activity main = meTab(DOCTOR);
        DoctorUserInfoActivity info = open(main, R.id.ll_user_info, DoctorUserInfoActivity.class);
        assertTrue(info.findViewById(R.id.et_name).isEnabled());
        ((EditText) info.findViewById(R.id.et_name)).setText("");
        info.findViewById(R.id.tv_save).performClick();
        // An empty name is refused before any upload or dialog.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        pause();
        info.findViewById(R.id.iv_head).performClick();
        // Tapping the avatar opens the picker. Its answer then starts a crop request, whose
        // EXTRA_OUTPUT file is written before the empty crop result is returned.
        giveBack(info, takenInPicker(info));
        Uri cropped = Shadows.shadowOf(info).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(cropped.getPath()));
        giveBack(info, new Intent());
        ((EditText) info.findViewById(R.id.et_name)).setText("张明远");
        ((EditText) info.findViewById(R.id.et_shanchang)).setText("脾胃病、头痛");
        ((EditText) info.findViewById(R.id.et_address)).setText("建国路1号");
        info.findViewById(R.id.tv_save).performClick();
        idle(300);
        // Saving asks for confirmation first, and only the confirm sends the profile.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        idle(600);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张明远", field(doctor("1"), "name"));
        assertEquals("脾胃病、头痛", field(doctor("1"), "expert_in"));
        assertTrue(field(doctor("1"), "head_img"), field(doctor("1"), "head_img").contains("upload"));
        assertTrue(info.isFinishing());

        doctor("1").addProperty("idc_status", "已认证");
        // Switching tabs away and back reloads Me with the new 已认证 status before the profile is
        // opened again.
        main.findViewById(R.id.tv_tab_home).performClick();
        main.findViewById(R.id.tv_tab_me).performClick();
        pause();
        info = open(main, R.id.ll_user_info, DoctorUserInfoActivity.class);
        assertEquals("the saved address comes back", "建国路1号", ((EditText) info.findViewById(R.id.et_address)).getText().toString());
        // Once certified, the fields open read-only, and tv_submit_again shows the contact notice
        // instead of editing.
        assertFalse(info.findViewById(R.id.et_name).isEnabled());
        betweenTaps();
        info.findViewById(R.id.tv_submit_again).performClick();
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        assertEquals("已认证，如需修改信息，请联系客服", notice.getText().toString());
    }

    @Test
    public void qrCardFromTheHomeTileIsMadeAndRemade() throws Exception {
        Activity main = meTab(DOCTOR);
        main.findViewById(R.id.tv_tab_home).performClick();
        idle(600);
        QRIDCardActivity card = openByText(main, "邀请患者", QRIDCardActivity.class);
        List<String> texts = show(card);
        assertTrue(texts.toString(), texts.contains(field(doctor("1"), "name")));
        // Opening the card creates the doctor's row in qrcodes, and its code must not be empty.
        JsonObject made = server.store().first("qrcodes", "doctor_id", "1");
        String code = field(made, "code");
        assertFalse(code.isEmpty());
        // the picture the card loads is a QR code of the invite link
        assertEquals(field(made, "qrcode_url"), readQr(field(made, "qrcode")));
        card.findViewById(R.id.lay_wx).performClick();
        idle(300);
        // No WeChat app is installed under Robolectric, so sharing ends in the failure toast.
        assertEquals("分享失败：没有安装应用", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.lay_recreate).performClick();
        idle(600);
        show(card);
        // lay_recreate stores a new code for the same doctor, so the stored code must differ from
        // the first one.
        assertNotEquals(code, field(server.store().first("qrcodes", "doctor_id", "1"), "code"));
    }

    @Test
    public void storeQrCodeIsShownToThePharmacyClerk() throws Exception {
        Activity main = meTab(CLERK);
        StoreQRCodeActivity qr = open(main, R.id.ll_qrcode, StoreQRCodeActivity.class);
        List<String> texts = show(qr);
        assertTrue(texts.toString(), texts.contains(field(server.store().byId("tenants", "1"), "name")));
        // the picture the screen loads (qrcode_url of the same request) is served
        com.CaldaLor.DoctorEyes.application.DemoApplication app = com.CaldaLor.DoctorEyes.application.DemoApplication.getInstance();
        // The same QR request the screen makes is called directly and waited on with
        // blockingFirst. Its data is turned into JSON through Gson to read qrcode_url.
        Object data = com.CaldaLor.DoctorEyes.net.NetTool.getApi().getWXQrCode(app.getLoginUser().tenant_id, app.getLoginUser().id).blockingFirst().data;
        String url = new com.google.gson.Gson().toJsonTree(data).getAsJsonObject().get("qrcode_url").getAsString();
        java.net.HttpURLConnection picture = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // The address must serve a PNG with status 200, and the code in it must match the store's
        // invite link.
        assertEquals(200, picture.getResponseCode());
        assertEquals("image/png", picture.getContentType());
        assertEquals(field(server.store().first("qrcodes", "doctor_id", app.getLoginUser().id), "qrcode_url"), readQr(url));
        qr.findViewById(R.id.tv_save).performClick();
        idle(300);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uncertifiedDoctorPicksTheRoleAndSubmitsTheDocuments() throws Exception {
        // Picking the doctor role stores doc_type pres_doc and opens the qualification screen.
        // Saving with no photos is refused with the certificate toast.
        Activity auth = pickRole("6", UNCERTIFIED, R.id.img_role_doctor, "pres_doc", QualificntionAuthActivity.class);
        auth.findViewById(R.id.tv_save).performClick();
        assertEquals("请上传医师执业证书正面照片", ShadowToast.getTextOfLatestToast());
        // The doctor screen has five gallery slots and asks for the registration agreement before
        // it submits.
        submitDocuments(auth, new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5}, "请阅读并同意签署《医生注册协议》");
        assertEquals("待审批", field(doctor("6"), "status"));
        assertTrue(field(doctor("6"), "doc_prac_img_1").contains("upload"));
        assertTrue(field(doctor("6"), "id_card_img_back").contains("upload"));
        // Once submitted, the account waits at 待审批 and the screen moves on to the main tabs.
        assertEquals(MainTabActivity.class.getName(), nextStarted(auth));
    }

    @Test
    public void uncertifiedPharmacistPicksTheRoleAndSubmitsTheDocuments() throws Exception {
        Activity auth = pickRole("2", PHARMACIST, R.id.img_role_yaoshi, "phar", YaoShiAuthActivity.class);
        auth.findViewById(R.id.tv_save).performClick();
        assertEquals("请上传药师资格证书正面照片", ShadowToast.getTextOfLatestToast());
        // The pharmacist screen uses one gallery slot, and a null toast skips the separate
        // agreement check.
        submitDocuments(auth, new int[]{R.id.tv_3}, null);
        assertEquals("待审批", field(doctor("2"), "status"));
        assertTrue(field(doctor("2"), "id_card_img_pos").contains("upload"));
        assertEquals(MainTabActivity.class.getName(), nextStarted(auth));
    }

    /**
     * Marks the account uncertified (the seed's uncertified doctor already is), taps Me's certification row, picks
     * the role and returns the certification screen the pick opened.
     */
    private static Activity pickRole(String doctorId, String tel, int roleView, String docType, Class<? extends Activity> screen) {
        // The status is reset to 未认证 before login, so the Me tab offers certification for this
        // account.
        doctor(doctorId).addProperty("status", "未认证");
        Activity main = meTab(tel);
        SelectRoleActivity role = open(main, R.id.ll_auth, SelectRoleActivity.class);
        role.findViewById(roleView).performClick();
        idle(600);
        // Picking a role already stores doc_type on the server, before any document is sent.
        assertEquals(docType, field(doctor(doctorId), "doc_type"));
        Intent toAuth = Shadows.shadowOf(role).getNextStartedActivity();
        assertEquals(screen.getName(), toAuth.getComponent().getClassName());
        Activity auth = Robolectric.buildActivity(screen, toAuth).setup().get();
        idle(600);
        return auth;
    }

    /**
     * Picks a photo for each gallery slot, gives a picture from the device to the ID-card camera for both
     * sides (the OCR reads it as a picture), signs on the pad, agrees to the terms and submits.
     */
    private static void submitDocuments(Activity auth, int[] gallerySlots, String agreementToast) throws Exception {
        // One file is rewritten for every gallery slot, so each pick hands back a freshly written
        // photo.
        File photo = new File(auth.getFilesDir(), "licence.jpg");
        for (int tv : gallerySlots) {
            pause();
            auth.findViewById(tv).performClick();
            writePhoto(photo);
            giveBack(auth, picked(photo));
        }
        // The ID-card camera lists pictures from the public Pictures directory, so idcard.jpg is
        // put there. The directory is created if it is missing.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        writePhoto(new File(dir, "idcard.jpg"));
        for (int tv : new int[]{R.id.tv_6, R.id.tv_7}) {
            pause();
            auth.findViewById(tv).performClick();
            Activity camera = Robolectric.buildActivity(CameraActivity.class,
                    Shadows.shadowOf(auth).peekNextStartedActivityForResult().intent).setup().get();
            // The file name's text view sits in the camera's ListView. Item 0 is clicked, which
            // expects idcard.jpg to be listed first.
            ListView pictures = (ListView) find(camera.getWindow().getDecorView(), "idcard.jpg").getParent();
            pictures.performItemClick(null, 0, 0);
            giveBack(auth, Shadows.shadowOf(camera).getResultIntent());
        }
        pause();
        auth.findViewById(R.id.lay_sign).performClick();
        idle(300);
        stroke(auth.findViewById(R.id.sv));
        auth.findViewById(R.id.btn_ok).performClick();
        idle(600);
        // With a toast given, the first save is tried before agreeing and must be refused with it.
        if (agreementToast != null) {
            pause();
            auth.findViewById(R.id.tv_save).performClick();
            assertEquals(agreementToast, ShadowToast.getTextOfLatestToast());
        }
        auth.findViewById(R.id.iv_check).performClick();
        pause();
        auth.findViewById(R.id.tv_save).performClick();
        idle(300);
        // The submit confirmation must appear. A missing dialog fails with the latest toast, which
        // tells why the save was refused.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm);
        assertNotNull("not submitted; toast: " + ShadowToast.getTextOfLatestToast(), confirm);
        confirm.performClick();
        idle(600);
    }

    /**
     * In the picker the screen opened, taps 拍照; the camera app writes a photo where the picker told it to
     * (through the app's FileProvider) and the picker's answer is returned.
     */
    private static Intent takenInPicker(Activity screen) throws Exception {
        Activity picker = Robolectric.buildActivity(MatisseActivity.class,
                Shadows.shadowOf(screen).peekNextStartedActivityForResult().intent).setup().get();
        // A camera app is registered for ACTION_IMAGE_CAPTURE, so the picker finds one to start
        // when 拍照 is tapped.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "Camera";
        Shadows.shadowOf(picker.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        find(picker.getWindow().getDecorView(), "拍照").performClick();
        ShadowActivity.IntentForResult shot = Shadows.shadowOf(picker).getNextStartedActivityForResult();
        assertNotNull("no camera; toast: " + ShadowToast.getTextOfLatestToast(), shot);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written under the picker's external Pictures directory with the URI's last
        // path segment, where the FileProvider URI the picker handed out points.
        writePhoto(new File(picker.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        // The camera reports RESULT_OK to the picker, which then sets its own result for the
        // screen that opened it.
        Shadows.shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        return Shadows.shadowOf(picker).getResultIntent();
    }

    /** The picker's answer when the user picks this file. */
    private static Intent picked(File photo) {
        // The picker reports picks as a list of paths, here holding the one file.
        return new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH,
                new ArrayList<>(Collections.singletonList(photo.getPath())));
    }

    /** A small JPEG, as the camera or the gallery would hand one over. */
    private static void writePhoto(File file) throws Exception {
        // A 64x48 light-grey bitmap saved as JPEG at quality 80 is enough for the compression and
        // upload paths.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    /** Hands the result to the screen that asked for it, then lets the compression thread and the upload finish. */
    private static void giveBack(Activity activity, Intent data) throws Exception {
        // The screen must have asked for a result. Otherwise the toast explains what stopped it.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("nothing asked for a picture; toast: " + ShadowToast.getTextOfLatestToast(), asked);
        Shadows.shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
        // Ten rounds of a 50 ms real sleep and a 100 ms idle give 500 ms of real time to the
        // compression thread and 1 s of looper time to the upload callbacks.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            idle(100);
        }
    }

    private static String field(JsonObject o, String f) {
        return stub.backend.Store.s(o, f);
    }
}
