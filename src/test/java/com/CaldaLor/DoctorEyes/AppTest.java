/*
 * Base class of the Robolectric tests: before each test it starts or restarts the local HTTP
 * server, resets process-wide static state that the app and its libraries keep between tests, and
 * makes RxJava's schedulers run work on the calling thread. The helpers drive screens the same way
 * across tests: idle advances the main looper, betweenTaps waits out the app's real-clock click
 * guard, nextStarted reads what a screen started, and loginBySms performs the SMS login. post lets
 * a test act as another operator through plain HTTP.
 */
package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.activity.LoginActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stub.backend.Server;

/**
 * Base of the app's tests: the server stand-in on a free localhost port, started afresh for each test, the
 * app's server setting pointed at it, and RxJava's io, new-thread and main schedulers run in place so each
 * request completes before the next line of the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static so one server, and the port the app has been pointed at, survive from one test
     * instance to the next in the same JVM.
     */
    protected static Server server;

    /** Each test gets the stand-in with fresh seed data, on the port the app already points at. */
    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the system choose a free port; the base URL is published once, through
            // the doctor.server system property.
            server = Server.start(0);
            System.setProperty("doctor.server", server.baseUrl());
        } else {
            int port = server.port();
            // The old server is stopped before the new one binds the same port, since the property
            // already names that port.
            server.stop();
            server = Server.start(port);
        }
    }

    /**
     * One phone for every test (the stand-in keeps sessions bound to the phone for the whole class),
     * ButterKnife's static click guard enabled (a test that ends right after a click drops the task that
     * re-enables it), a new default EventBus and FileProvider's roots found anew.
     */
    @Before
    public void samePhoneAndClicksEnabled() throws Exception {
        // A fixed ANDROID_ID gives every test the same phone id, which the server binds sessions
        // to.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-phone");
        // enabled is a private static field, so reflection is the only way to switch the guard
        // back on.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // a fresh event bus, so screens of earlier tests (never destroyed) receive no events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Setting defaultInstance to null makes EventBus.getDefault build a new bus on its next
        // call.
        bus.set(null, null);
        // FileProvider caches its roots by authority, with the files folder of the first test that used it
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a static map shared by every test in the JVM, so clearing it makes
        // FileProvider resolve paths for this test's folders.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Before
    public void runRequestsInPlace() {
        // Schedulers.trampoline runs each task on the calling thread, so a subscribeOn(io) request
        // finishes inside the click that starts it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    /** Lets the main looper run posted and delayed work for the given time. */
    protected static void idle(long millis) {
        // Advances the looper clock by the given time, running posted tasks and delayed ones whose
        // time has come.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Waits out the app's double-click guard (HelpUtils.isFastClick, real clock) before the next tap. */
    protected static void betweenTaps() {
        try {
            // 550 ms of real time has to pass because the guard reads the real clock, which idle
            // does not move; the idle afterwards runs the looper as well.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        idle(600);
    }

    /** The class name of the next activity the given one started, or null. */
    protected static String nextStarted(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        // Returns null both when nothing was started and when the intent was implicit and has no
        // component, such as a dial intent.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Opens login, agrees to the terms, asks for a code and logs in with it (or with the given wrong code). */
    protected static Activity loginBySms(String tel, String wrongCode) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show(login);
        login.findViewById(R.id.iv_check).performClick();
        // Switches from the password mode to the SMS-code mode.
        login.findViewById(R.id.tv_login_method).performClick();
        ((EditText) login.findViewById(R.id.et_tel)).setText(tel);
        betweenTaps();
        login.findViewById(R.id.tv_get_code).performClick();
        // The code is read from the store right after the tap, which works because the request ran
        // in place on the trampolined scheduler.
        String code = server.store().smsCode(tel);
        ((EditText) login.findViewById(R.id.et_code)).setText(wrongCode != null ? wrongCode : code);
        betweenTaps();
        login.findViewById(R.id.tv_login).performClick();
        idle(600);
        return login;
    }

    /** Prints the screen's class and its visible texts; returns the texts. */
    protected static List<String> show(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Walks the window's whole view tree from the decor view, depth first.
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + activity.getClass().getSimpleName() + " " + texts);
        return texts;
    }

    /** The visible text view under the view that shows exactly the text, or null. */
    protected static View find(View view, String text) {
        // An invisible view is skipped with all its children, so text inside a hidden container is
        // never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching is exact on the whole text; the first match in depth-first order is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out, so the list holds only texts that can be seen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Posts a form to the stand-in as the given operator, on a device of its own (the other side of a visit). */
    protected static JsonObject post(String operatorId, String path, String... kv) {
        try {
            // The session is opened under device id other-device, separate from the phone id the
            // app's own session is bound to.
            String token = server.store().newSession(operatorId, "other-device").get("token").getAsString();
            StringBuilder body = new StringBuilder();
            // kv holds key, value pairs, so its length must be even; values are URL-encoded and
            // keys are not, e.g. "a", "b c" gives a=b+c.
            for (int i = 0; i < kv.length; i += 2)
                body.append(body.length() > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The server reads the session from a token header rather than from the form.
            c.setRequestProperty("token", token);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // For an HTTP error status getInputStream throws IOException, which is turned into
            // IllegalStateException below.
            try (InputStream in = c.getInputStream()) {
                in.transferTo(out);
            }
            // The response body must be a JSON object; anything else makes the parse throw.
            return JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
