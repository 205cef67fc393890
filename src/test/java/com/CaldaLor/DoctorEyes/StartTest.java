package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.content.Intent;

import com.CaldaLor.DoctorEyes.activity.LoginActivity;
import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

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
}
