package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.activity.LoginActivity;
import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start: SplashActivity, the launcher, routes to login; an SMS login reaches the main tabs with Home on.
 * Each screen reached and the texts it shows are printed (the README's start command runs this class).
 */
public class StartTest extends AppTest {

    @Test
    public void coldStartWithoutUserLandsOnLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        idle(600);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void smsLoginReachesMainTabsOnHome() {
        Activity login = loginBySms("13800000001", null);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertNotNull("login went nowhere: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), next);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        idle(1000);
        List<String> texts = show(main);
        assertTrue(texts.toString(), texts.contains("首页"));
    }

    /** Opens login, agrees to the terms, asks for a code and logs in with it (or with the given wrong code). */
    static Activity loginBySms(String tel, String wrongCode) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show(login);
        login.findViewById(R.id.iv_check).performClick();
        login.findViewById(R.id.tv_login_method).performClick();
        ((EditText) login.findViewById(R.id.et_tel)).setText(tel);
        betweenTaps();
        login.findViewById(R.id.tv_get_code).performClick();
        String code = server.store().smsCode(tel);
        ((EditText) login.findViewById(R.id.et_code)).setText(wrongCode != null ? wrongCode : code);
        betweenTaps();
        login.findViewById(R.id.tv_login).performClick();
        idle(600);
        return login;
    }

    /** Prints the screen's class and its visible texts; returns the texts. */
    static List<String> show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + activity.getClass().getSimpleName() + " " + texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
