/*
 * Drives the account and settings screens end to end under Robolectric. Each test logs in through
 * the real login activity, then follows the chain of started activities with open, taps views, and
 * checks toasts, the next started intent and the rows of the server store. The helpers chain in a
 * fixed order: a login helper returns the login screen, mainTabs builds the main tabs that screen
 * started, settings opens the Me tab's settings screen, and open builds whatever the previous
 * screen started. Tests that edit store rows other tests read (the operator's password hash, the
 * doctor's caps, tenant 1's settings) put them back in a finally block.
 */
package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.activity.ZhuanJiaJSActivity;
import com.CaldaLor.DoctorEyes.activity.AboutAppActivity;
import com.CaldaLor.DoctorEyes.activity.AddTenantAddressActivity;
import com.CaldaLor.DoctorEyes.activity.ContactUsActivity;
import com.CaldaLor.DoctorEyes.activity.JzNumSetActivity;
import com.CaldaLor.DoctorEyes.activity.PersonSettingActivity;
import com.CaldaLor.DoctorEyes.activity.PostSettingActivity;
import com.CaldaLor.DoctorEyes.activity.SecuritySettingActivity;
import com.CaldaLor.DoctorEyes.activity.TenantSettingActivity;
import com.CaldaLor.DoctorEyes.activity.UpdatePatientInfoActivity;
import com.CaldaLor.DoctorEyes.activity.UploadLogActivity;
import com.CaldaLor.DoctorEyes.activity.WriteOffAccountActivity;
import com.CaldaLor.DoctorEyes.faceverify.FaceVerifyDescriptionActivity;
import com.CaldaLor.DoctorEyes.util.DateUtils;
import com.CaldaLor.DoctorEyes.activity.AddAccountActivity;
import com.CaldaLor.DoctorEyes.activity.ChangeUserActivity;
import com.CaldaLor.DoctorEyes.activity.CitySelectorActivity;
import com.CaldaLor.DoctorEyes.activity.LoginActivity;
import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.activity.PasswordSetActivity;
import com.CaldaLor.DoctorEyes.activity.SettingActivity;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.blankj.utilcode.util.PathUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;


import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Account and settings: each job from the main tabs' Me tab, against the server stand-in. */
public class AccountTest extends AppTest {
    /**
     * The doctor's phone number, which is also the login username; tests find the doctor's
     * operator row by it in the tel column.
     */
    private static final String DOCTOR = "13800000001";
    private static final String PHARMACIST = "13800000002";
    /**
     * The password that loginByPassword types; changePassword restores its hash afterwards so
     * later password logins keep working.
     */
    private static final String PASSWORD = "abc12345";

    /** Every test runs on the same phone (the server keeps the sessions of earlier tests, bound to phone_id). */
    @Test
    public void logOutReturnsToLogin() {
        // The token is read right after login so the test can check the server session both before
        // and after logging out.
        Activity setting = settings(mainTabs(loginBySms(DOCTOR, null)));
        String token = DemoApplication.token;
        assertNotNull(server.store().session(token));
        setting.findViewById(R.id.ll_exit).performClick();
        // The exit row only opens a confirmation dialog; logging out happens on that dialog's
        // confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        // Gives the logout request and the start of the login screen time to finish before the
        // checks run.
        idle(600);
        assertEquals(LoginActivity.class.getName(), nextStarted(setting));
        assertTrue(setting.isFinishing());
        assertNull(DemoApplication.getInstance().getLoginUser());
        // The session is gone on the server too, not just the locally kept user.
        assertNull(server.store().session(token));
    }

    @Test
    public void changePassword() {
        // This row is read before the change and checked after it, and the finally block writes
        // into it, so it has to be the store's own object.
        JsonObject op = server.store().first("operators", "tel", DOCTOR);
        try {
            Activity setting = settings(mainTabs(loginBySms(DOCTOR, null)));
            setting.findViewById(R.id.ll_pw).performClick();
            Activity pw = open(setting, PasswordSetActivity.class);
            type(pw, R.id.et_old_pw, PASSWORD);
            pw.findViewById(R.id.tv_submit).performClick();
            // Submitting with only the old password filled in stops at the missing-new-password
            // toast.
            assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
            type(pw, R.id.et_new_pw, "xyz98765");
            type(pw, R.id.et_new_pw_again, "xyz98765");
            pw.findViewById(R.id.tv_submit).performClick();
            idle(300);
            assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
            // The server keeps only a hash, so the check compares against Store.hash of the new
            // password.
            assertEquals(Store.hash("xyz98765"), op.get("password_hash").getAsString());
            assertTrue(pw.isFinishing());
        } finally {
            // Runs even when an assertion fails, because other tests still log in with PASSWORD.
            op.addProperty("password_hash", Store.hash(PASSWORD));
        }
    }

    @Test
    public void switchAddAndRemoveAccounts() {
        // Unlike the SMS login, a password login saves the account in the switch list, which
        // therefore starts with one row.
        Activity setting = settings(mainTabs(loginByPassword(DOCTOR)));
        // the password is not kept as typed
        assertTrue(!PASSWORD.equals(SPUtil.getData(setting, "current_pw", "")));
        setting.findViewById(R.id.ll_change_user).performClick();
        Activity change = open(setting, ChangeUserActivity.class);
        assertEquals(1, rows(change).getAdapter().getItemCount());
        betweenTaps();
        change.findViewById(R.id.lay_add_user).performClick();
        Activity add = open(change, AddAccountActivity.class);
        add.findViewById(R.id.iv_check).performClick();
        type(add, R.id.edit_account, PHARMACIST);
        type(add, R.id.edit_pw, PASSWORD);
        betweenTaps();
        add.findViewById(R.id.btn_submit).performClick();
        idle(600);
        assertEquals(MainTabActivity.class.getName(), nextStarted(add));
        // Adding an account also logs in as that account.
        assertEquals(PHARMACIST, DemoApplication.getInstance().getLoginUser().username);

        // both saved: switch back to the doctor with a tap on the row
        change = Robolectric.buildActivity(ChangeUserActivity.class).setup().get();
        RecyclerView list = rows(change);
        assertEquals(2, list.getAdapter().getItemCount());
        betweenTaps();
        // Row 0 is the doctor, the account that was saved first, as the username assertion below
        // confirms.
        list.getChildAt(0).findViewById(R.id.rl_main).performClick();
        idle(600);
        assertEquals(MainTabActivity.class.getName(), nextStarted(change));
        assertEquals(DOCTOR, DemoApplication.getInstance().getLoginUser().username);

        // remove the pharmacist (not the current account) from the list
        change = Robolectric.buildActivity(ChangeUserActivity.class).setup().get();
        // Turns on the list's edit mode, where tapping a row asks to delete it instead of
        // switching to it.
        change.findViewById(R.id.lay_edit).performClick();
        list = rows(change);
        betweenTaps();
        list.getChildAt(1).findViewById(R.id.rl_main).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // The deletion is written to the saved account_list_json preference, not just removed from
        // the adapter.
        assertTrue(SPUtil.getData(change, "account_list_json", "").toString().contains(DOCTOR));
        assertTrue(!SPUtil.getData(change, "account_list_json", "").toString().contains(PHARMACIST));
        // Deleting a row starts no screen, so the current login stays as it was.
        assertNull(nextStarted(change));
    }


    @Test
    public void faceCheckAtLogin() {
        // Setting face_recognition_logo to "1" on doctor 1 makes login go to the face-verification
        // description screen instead of the main tabs.
        JsonObject doctor = server.store().byId("doctors", "1");
        doctor.addProperty("face_recognition_logo", "1");
        try {
            Activity face = open(loginBySms(DOCTOR, null), FaceVerifyDescriptionActivity.class);
            face.findViewById(R.id.tv_start_verify).performClick();
            // While the static test flag is false, verification fails and the screen stays where
            // it is.
            assertEquals("人脸识别未通过，请重试", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(face));
            // The flag is static, so the finally block clears it again; otherwise later tests
            // would skip the failure path.
            FaceVerifyDescriptionActivity.setVerifyPassForTest(true);
            face.findViewById(R.id.tv_start_verify).performClick();
            assertEquals(MainTabActivity.class.getName(), nextStarted(face));
        } finally {
            doctor.addProperty("face_recognition_logo", "0");
            FaceVerifyDescriptionActivity.setVerifyPassForTest(false);
        }
    }

    @Test
    public void closeAccount() {
        // an account of its own to close: the doctor's operator under another phone number
        JsonObject op = server.store().first("operators", "tel", DOCTOR).deepCopy();
        // deepCopy on the line above leaves the doctor's own row untouched; with the id removed
        // and a new tel and username, the copy becomes a separate account that can be closed.
        op.remove("id");
        op.addProperty("tel", "13800000099");
        op.addProperty("username", "13800000099");
        server.store().insert("operators", op);
        Activity setting = settings(mainTabs(loginBySms("13800000099", null)));
        setting.findViewById(R.id.ll_person_set).performClick();
        idle(100);
        Activity person = open(setting, PersonSettingActivity.class);
        person.findViewById(R.id.lay_security_settings).performClick();
        Activity security = open(person, SecuritySettingActivity.class);
        security.findViewById(R.id.lay_close_account).performClick();
        Activity writeOff = open(security, WriteOffAccountActivity.class);
        writeOff.findViewById(R.id.tv_write_off).performClick();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        idle(300);
        assertEquals(LoginActivity.class.getName(), nextStarted(writeOff));
        assertTrue(writeOff.isFinishing());
        // op is the object that was inserted, so it shows the status the server set when the
        // account was closed.
        assertEquals("0", op.get("account_status").getAsString());
        loginBySms("13800000099", null);
        // After closing, an SMS login with that number is refused with the account-missing toast.
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutPageAndLogUpload() throws Exception {
        Activity main = mainTabs(loginBySms(DOCTOR, null));
        main.findViewById(R.id.tv_tab_me).performClick();
        idle(300);
        main.findViewById(R.id.ll_about_our).performClick();
        // The About row on the Me tab opens ZhuanJiaJSActivity, and its two rows lead to the
        // app-info and contact screens.
        Activity about = open(main, ZhuanJiaJSActivity.class);
        about.findViewById(R.id.ll_about_1).performClick();
        idle(100);
        assertTrue(show(open(about, AboutAppActivity.class)).contains("版本号 1.0"));
        about.findViewById(R.id.ll_about_2).performClick();
        idle(100);
        Activity contact = open(about, ContactUsActivity.class);
        contact.findViewById(R.id.tv_tel).performClick();
        // Tapping the phone number starts an intent whose data is a tel: URI.
        assertEquals("tel:0000-5550100", Shadows.shadowOf(contact).getNextStartedActivity().getData().toString());

        main.findViewById(R.id.ll_upload_log).performClick();
        Activity upload = open(main, UploadLogActivity.class);
        upload.findViewById(R.id.tv_save).performClick();
        // Before today's crash log exists, saving only shows the missing-log toast and uploads
        // nothing.
        assertEquals("日志不存在", ShadowToast.getTextOfLatestToast());
        // an uncaught error on a worker thread: the app writes it to today's crash log
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("crash for the log");
        });
        crash.start();
        // join waits until the uncaught-exception handler has finished writing the file, so the
        // read below finds it.
        crash.join();
        // The log lives at crash_logs/crash_<today>.log under the internal files directory, named
        // with DateUtils.getToday10().
        File crashLog = new File(PathUtils.getInternalAppFilesPath(), "crash_logs/crash_" + DateUtils.getToday10() + ".log");
        assertTrue(new String(Files.readAllBytes(crashLog.toPath())).contains("IllegalStateException: crash for the log"));
        idle(1000); // the save button's own double-tap guard (NoDoubleClickListener, 1 s)
        upload.findViewById(R.id.tv_save).performClick();
        idle(300);
        assertEquals("日志上传成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> logs = server.store().all("app_logs");
        // The last app_logs row is taken as the one this upload added.
        JsonObject log = logs.get(logs.size() - 1);
        assertEquals(DateUtils.getToday10(), log.get("date").getAsString());
        // Operator id 1 is the account that DOCTOR logs in as.
        assertEquals("1", log.get("operator_id").getAsString());
        assertTrue(log.get("file_url").getAsString().length() > 0);
    }

    @Test
    public void consultationCaps() {
        JsonObject doctor = server.store().byId("doctors", "1");
        // The deep copy records the values before editing; it supplies the expected prefilled
        // fields and the values restored in finally.
        JsonObject before = doctor.deepCopy();
        try {
            Activity setting = settings(mainTabs(loginBySms(DOCTOR, null)));
            setting.findViewById(R.id.ll_person_set).performClick();
            idle(100);
            Activity person = open(setting, PersonSettingActivity.class);
            person.findViewById(R.id.lay_jz_num_settings).performClick();
            Activity caps = open(person, JzNumSetActivity.class);
            // The caps screen opens with the doctor's current total and video counts already
            // filled in.
            assertEquals(before.get("total_number").getAsString(), ((EditText) caps.findViewById(R.id.edit_zx)).getText().toString());
            assertEquals(before.get("video_number").getAsString(), ((EditText) caps.findViewById(R.id.edit_sp)).getText().toString());
            type(caps, R.id.edit_sp, "25");
            caps.findViewById(R.id.tv_save).performClick();
            // Raising the video count to 25 while keeping the seeded total and chat counts breaks
            // the rule that video plus chat must not exceed the total, so nothing is saved.
            assertEquals("视频接诊人数、图文接诊人数之和\n不可大于在线接诊人数", ShadowToast.getTextOfLatestToast());
            type(caps, R.id.edit_zx, "50");
            type(caps, R.id.edit_tw, "");
            // With total 50, video 25 and an empty chat field, the sum is 25 + 0, which is not
            // over 50, so saving succeeds and the empty field is stored as 0.
            caps.findViewById(R.id.tv_save).performClick();
            idle(300);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertEquals("50", doctor.get("total_number").getAsString());
            assertEquals("25", doctor.get("video_number").getAsString());
            assertEquals("an empty field is 0", "0", doctor.get("chat_number").getAsString());
            assertTrue(caps.isFinishing());
        } finally {
            // Only the three fields this test edits are restored, taken from the snapshot.
            for (String k : new String[]{"total_number", "video_number", "chat_number"}) {
                doctor.add(k, before.get(k));
            }
        }
    }

    @Test
    public void clinicDeliveryAddress() {
        try {
            Activity setting = settings(mainTabs(loginBySms(DOCTOR, null)));
            setting.findViewById(R.id.ll_tenant_set).performClick();
            idle(100);
            Activity tenant = open(setting, TenantSettingActivity.class);
            assertTrue(show(tenant).contains("患者"));
            tenant.findViewById(R.id.ll_about_1).performClick();
            idle(100);
            Activity post = open(tenant, PostSettingActivity.class);
            assertTrue(show(post).contains("北京市北京市朝阳区建国路88号"));
            post.findViewById(R.id.btn_edit_address).performClick();
            idle(100);
            Activity address = open(post, AddTenantAddressActivity.class);
            // Clearing the receiver name and saving stops at the receiver-required toast.
            edit(address, R.id.tv_name, "");
            address.findViewById(R.id.tv_save).performClick();
            idle(100);
            assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
            edit(address, R.id.tv_name, "李四");
            edit(address, R.id.tv_tel, "13900000001");
            // the region from the province / city / district picker
            address.findViewById(R.id.tv_address).performClick();
            idle(100);
            // The region row starts the picker for a result; the picker is built with that intent,
            // and its result is handed back through receiveResult below.
            ShadowActivity.IntentForResult pick = Shadows.shadowOf(address).getNextStartedActivityForResult();
            Activity city = Robolectric.buildActivity(CitySelectorActivity.class, pick.intent).setup().get();
            // Three taps choose province, city and district; the first name shows up at both the
            // province and the city level, so it is tapped twice.
            for (String name : new String[]{"北京市", "北京市", "海淀区"}) {
                tapRow(city.findViewById(R.id.rv_addr), name);
            }
            Shadows.shadowOf(address).receiveResult(pick.intent, Shadows.shadowOf(city).getResultCode(), Shadows.shadowOf(city).getResultIntent());
            address.findViewById(R.id.tv_save).performClick();
            idle(300);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            String saved = tenantSetting("address_info").get("field_value").getAsString();
            assertTrue(saved, saved.contains("李四") && saved.contains("13900000001") && saved.contains("建国路88号"));
            // The saved value holds the picked district's name together with a district code.
            assertTrue(saved, saved.contains("海淀区") && saved.contains("110108"));
        } finally {
            // Removes the address_info row this test may have saved for tenant 1, whether or not
            // the test got as far as saving.
            JsonObject row = tenantSetting("address_info");
            if (row != null) {
                server.store().remove("tenant_settings", row.get("id").getAsString());
            }
        }
    }

    // ---- helpers ----

    /** Taps the address row, types the value in the one-field editor it opens and brings it back. */
    private static void edit(Activity address, int row, String value) {
        // Each address row opens UpdatePatientInfoActivity for a result; the helper builds that
        // editor, fills it, saves, and passes its result code and intent back to the address
        // screen.
        address.findViewById(row).performClick();
        idle(100);
        ShadowActivity.IntentForResult request = Shadows.shadowOf(address).getNextStartedActivityForResult();
        assertEquals(UpdatePatientInfoActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(UpdatePatientInfoActivity.class, request.intent).setup().get();
        type(editor, R.id.et_value, value);
        editor.findViewById(R.id.tv_save).performClick();
        Shadows.shadowOf(address).receiveResult(request.intent, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
    }

    /** Taps the row of the picker's list that shows the given name. */
    private static void tapRow(RecyclerView list, String name) {
        // A RecyclerView in a test has no child views until it is measured and laid out; only the
        // rows that fit in 1000×2000 are searched.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_nation);
            if (name.equals(text.getText().toString())) {
                list.getChildAt(i).findViewById(R.id.rl_main).performClick();
                idle(100);
                return;
            }
        }
        // Reached when no laid-out row shows the name, either because it is missing or because it
        // sits below the laid-out area.
        throw new AssertionError(name + " not in the list");
    }

    private static JsonObject tenantSetting(String key) {
        // A linear scan of tenant 1's settings for the row with the matching field_key; it returns
        // null when there is none, which the finally block above checks for.
        for (JsonObject row : server.store().where("tenant_settings", "tenant_id", "1")) {
            if (key.equals(row.get("field_key").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** Logs in with account and password (the login screen's first mode), which saves the account in the list. */
    private static Activity loginByPassword(String tel) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ticks the login screen's check box before filling in the fields and tapping login.
        login.findViewById(R.id.iv_check).performClick();
        type(login, R.id.et_tel, tel);
        type(login, R.id.et_password, PASSWORD);
        betweenTaps();
        login.findViewById(R.id.tv_login).performClick();
        // Leaves time for the login request and the start of the main tabs, which mainTabs then
        // reads.
        idle(600);
        return login;
    }

    /** The main tabs the login screen started. */
    private static Activity mainTabs(Activity login) {
        Activity main = open(login, MainTabActivity.class);
        // Lets the main tabs finish their startup loading before a tab is tapped.
        idle(600);
        return main;
    }

    /** The Me tab's settings row. */
    private static Activity settings(Activity main) {
        // The settings row is on the Me tab, so that tab is selected first.
        main.findViewById(R.id.tv_tab_me).performClick();
        idle(300);
        main.findViewById(R.id.ll_setting).performClick();
        return open(main, SettingActivity.class);
    }

    /** Starts the activity the given one started, which must be of the given class; prints it. */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be opened only once; when none was started, the message includes the latest
        // toast to show what the screen reported instead.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " not started; toast: " + ShadowToast.getTextOfLatestToast(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The activity is built with the intent that was actually started, so it receives the same
        // extras the app passed.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(300);
        // The screen's texts are printed, and the return value is ignored here.
        show(activity);
        return activity;
    }

    /**
     * setText runs the field's text watchers just as typing does, with no keyboard involved.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static RecyclerView rows(Activity change) {
        // Lays out the saved-accounts list so that getChildAt returns rows that can be tapped.
        RecyclerView list = change.findViewById(R.id.user_recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }
}
