/*
 * Runs start-up and login through real activities against the test server, checking which screen
 * each step starts and which dialogs or toasts it shows. loginBySms, show and nextStarted come
 * from AppTest. Rows seeded here (app versions) or read here (tenants, home icons, sessions) tie
 * screen behaviour to server data. Some tests build a screen twice on purpose to see state carry
 * over: a saved login surviving cleared memory, or an expiry tip shown only once per day.
 */
package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.activity.LoginActivity;
import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.activity.SplashActivity;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.view.UpdateTipView;
import com.CaldaLor.DoctorEyes.view.YszcAgreaTipView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The start: SplashActivity, the launcher, routes to login; an SMS login reaches the main tabs with Home on.
 * Each screen reached and the texts it shows are printed (the README's start command runs this class).
 */
public class StartTest extends AppTest {

    @Test
    public void coldStartWithoutUserLandsOnLogin() {
        // No login has happened in this test, so the splash has nothing saved to resume.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        // The splash routes after a delay; 600 ms covers it.
        idle(600);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void smsLoginReachesMainTabsOnHome() {
        Activity login = loginBySms("13800000001", null);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        // The latest toast explains a failed login in the failure message.
        assertNotNull("login went nowhere: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), next);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        // Lets the home screen's requests load the icon grid.
        idle(1000);
        List<String> texts = show(main);
        assertTrue(texts.toString(), texts.contains("首页"));
        // the home grid is the stand-in's icon list for doctors (视频问诊 is always dropped), not the built-in default
        for (JsonObject icon : server.store().where("home_icons", "identity", "doctor")) {
            // Every stored doctor icon must appear by name, except 视频问诊, which may be missing.
            String name = icon.get("fun_name").getAsString();
            assertTrue(name, "视频问诊".equals(name) || texts.contains(name));
        }
    }

    @Test
    public void savedUserResumesIntoMainTabs() {
        loginBySms("13800000001", null);
        agreeToTerms();
        // a cold start: the app keeps nothing in memory, only what it saved
        DemoApplication.getInstance().loginUser = null;
        DemoApplication.token = null;
        // Running onCreate again reloads only what the app saved, which must be enough to skip
        // login.
        DemoApplication.getInstance().onCreate();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(600);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        show(Robolectric.buildActivity(MainTabActivity.class, next).setup().get());
    }

    @Test
    public void loginAsksToUpdateOnlyWhenTheServerHasANewerVersion() {
        // With no app_versions row yet, the first login screen shows no update tip.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertFalse(updateTipShown());
        JsonObject newer = new JsonObject();
        // One above the app's own version code, so the server now reports a newer version.
        newer.addProperty("v_num", String.valueOf(DemoApplication.packageCode() + 1));
        newer.addProperty("url", server.baseUrl() + "files/doctor.apk");
        server.store().insert("app_versions", newer);
        // A fresh login screen checks versions again when it starts.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(updateTipShown());
    }

    private static boolean updateTipShown() {
        // Only an UpdateTipView that is still showing counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateTipView && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void wrongCodeShowsMessageAndStaysOnLogin() {
        // A code the server rejects.
        Activity login = loginBySms("13800000001", "0000");
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
        // The login screen stays open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void expiredTenantShowsExpiryDialog() {
        // A user whose tenant's service has ended, as the dialog text below shows.
        Activity login = loginBySms("13800000004", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("服务已到期，请联系客服！", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        assertNull(nextStarted(login));
    }

    @Test
    public void loginOnAnotherPhoneAsksThenTakesOverTheSession() {
        assertEquals(MainTabActivity.class.getName(), nextStarted(loginBySms("13800000001", null)));
        // Kept to check later that the takeover ended this session.
        String firstSession = DemoApplication.token;
        // A different ANDROID_ID makes the next login come from another device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "t1otherphone");
        Activity login = loginBySms("13800000001", null);
        // The second login waits for confirmation instead of opening the tabs.
        assertNull(nextStarted(login));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("该账号已在其他设备登录，继续登录将使其他设备下线", ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
        ask.findViewById(R.id.bt_confirm).performClick();
        // The wait lets the confirmed login's reply open the tabs.
        idle(600);
        assertEquals(MainTabActivity.class.getName(), nextStarted(login));
        // The first device's session is gone from the store.
        assertNull(server.store().session(firstSession));
    }

    @Test
    public void expiryTipShowsOnceADay() {
        Intent next = Shadows.shadowOf(loginBySms("13800000001", null)).getNextStartedActivity();
        Robolectric.buildActivity(MainTabActivity.class, next).setup();
        idle(1000);
        Dialog tip = ShadowDialog.getLatestDialog();
        // The first start of the tabs shows the expiry tip; its text is printed for the run log.
        String msg = ((TextView) tip.findViewById(R.id.tv_msg)).getText().toString();
        System.out.println("[dialog] " + msg);
        // The tip quotes tenant 1's end_time.
        assertTrue(msg, msg.contains(server.store().byId("tenants", "1").get("end_time").getAsString()));
        tip.findViewById(R.id.bt_confirm).performClick();
        // the same day, a second start of the tabs shows no tip
        Robolectric.buildActivity(MainTabActivity.class, next).setup();
        idle(1000);
        int tips = 0;
        // Counts every dialog ever shown whose message mentions 到期; one means the second start
        // added none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.tv_msg);
            tips += text != null && text.getText().toString().contains("到期") ? 1 : 0;
        }
        assertEquals(1, tips);
    }

    /** Agrees in the terms dialog the login screen shows on the first start. */
    private static void agreeToTerms() {
        // Confirms every terms dialog found, whether or not it still shows.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof YszcAgreaTipView) {
                dialog.findViewById(R.id.bt_confirm).performClick();
            }
        }
    }
}
