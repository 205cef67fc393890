/*
 * Holds app-wide session state as static fields, plus a few instance fields reached through
 * getInstance(). onCreate sets the singleton and installs a crash logger that passes on to the
 * previous handler. It then restores the token, role flags, tenant id and two settings from SP,
 * and records the class name of each resumed activity. The logged-in user is cached in memory and
 * mirrored in SP "USER" as JSON. getLoginUser loads it lazily and setLoginUser writes it.
 * getInstance() returns null until onCreate has run.
 */
package com.CaldaLor.DoctorEyes.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.CaldaLor.DoctorEyes.model.DKTipEvent;
import com.CaldaLor.DoctorEyes.model.LoginResp;
import com.CaldaLor.DoctorEyes.model.PTNoticeLists;
import com.CaldaLor.DoctorEyes.util.DateUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThrowableUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application singleton. It holds the session (token, logged-in user, role flags and the
 * doctor/tenant settings copied from init_settings), restores the saved session on a cold start,
 * and tracks the resumed activity for the screens that show dialogs only on top.
 */
public class DemoApplication extends Application {

    /**
     * Set first thing in onCreate. While it is still null, packageCode() returns 0.
     */
    private static DemoApplication instance;

    /** Session token sent as the "token" header; restored from SP "token_doctor" at start. */
    public static String token;
    /** operator_settings.identity: phar_clerk, phar, under_phar or a doctor role. */
    public static String identity;
    /**
     * Role flags restored from SP at start. They default to false when nothing was saved.
     */
    public static boolean isYaofang_user;
    public static boolean isYaoshi_user;
    public static boolean isUnder_Yaoshi_user;
    /**
     * Restored from the SP key "under_tenent_id". Empty when nothing was saved.
     */
    public static String under_tenant_id;
    /**
     * med_type and doctor_is_check stay null after a cold start if they were never saved.
     */
    public static String med_type;
    public static String doctor_is_check;
    public static String internet_fast_check;
    public static String is_show_trade;
    public static String is_show_trade_import;
    public static String my_scheduling_button;
    public static String display_charging_details;
    public static String recommend_pres_show_all;
    /** check_in_id of the visit whose chat is open. */
    public static String check_in_id_chat;
    /** True while the chat screen of a remote review (审方图文) is the open chat. */
    public static boolean isSFTW;
    /** Result flag of the smart-help questionnaire (request 11 of the consultation screen). */
    public static boolean isOk;
    /** Seconds between automatic reloads of the empty review list. */
    public static int sf_list_lx_second = 10;
    /** Seconds between polls of the automatic review screen; 0 or less turns polling off. */
    public static int sf_auto_reFresh_second = 5;
    /** Platform notice ids parked while a video call is on top. */
    public static List<String> pTTip_ids = new ArrayList<>();
    /** Clock-in tip parked while a video call is on top. */
    public static DKTipEvent dKTipEvent;
    /** Read and unread platform notice ids. */
    public static PTNoticeLists ptNoticeLists = new PTNoticeLists();

    /** The logged-in user; see getLoginUser(). */
    public LoginResp loginUser;
    /** Certification status of the doctor (已认证, 待审批, 未认证, 已驳回); never null. */
    public String attestation_status = "";

    /** Class name of the last resumed activity. */
    private String topActivity = "";

    public static DemoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so code reached from onCreate can already use
        // getInstance().
        instance = this;
        Utils.init(this);

        // Uncaught errors are added to files/crash_logs/crash_<date>.log, the file UploadLogActivity uploads, then go on as before.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Calls the handler captured in previous after logging, so the platform's default crash
        // handling still runs.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Appends (the final true) to one file per day, named from DateUtils.getToday10().
                // Each entry holds the current time, the thread name and the full stack trace.
                FileIOUtils.writeFileFromString(new File(getFilesDir(), "crash_logs/crash_" + DateUtils.getToday10() + ".log"),
                        TimeUtils.getNowString() + " " + t.getName() + "\n" + ThrowableUtils.getFullStackTrace(e) + "\n", true);
                // With no earlier handler, only the log line is written.
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });

        // Restore the saved session, so that the start screen's calls carry the token.
        String savedToken = (String) SPUtil.getData(this, "token_doctor", "");
        // An empty saved value is stored as null rather than "", so token is always either null or
        // non-empty.
        token = TextUtils.isEmpty(savedToken) ? null : savedToken;
        isYaofang_user = (boolean) SPUtil.getData(this, "isYaofang_user", false);
        isYaoshi_user = (boolean) SPUtil.getData(this, "isYaoshi_user", false);
        isUnder_Yaoshi_user = (boolean) SPUtil.getData(this, "isUnder_Yaoshi_user", false);
        under_tenant_id = (String) SPUtil.getData(this, "under_tenent_id", "");
        med_type = (String) SPUtil.getData(this, "med_type", null);
        doctor_is_check = (String) SPUtil.getData(this, "doctor_is_check", null);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only resumes update this value. Pauses never clear it, so it keeps naming the
                // last resumed activity even while the app is in the background.
                topActivity = activity.getClass().getName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The logged-in user. After a cold start it is read back from the JSON saved in SP "USER";
     * null when nobody is logged in.
     */
    public LoginResp getLoginUser() {
        // Reads SP only while the cached user is null. After setLoginUser, the stored JSON is not
        // read again.
        if (loginUser == null) {
            String json = (String) SPUtil.getData(this, "USER", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    // JSON that cannot be parsed leaves the user null instead of throwing. The
                    // next call tries the parse again.
                    loginUser = JsonUtils.json2Class(json, LoginResp.class);
                } catch (Exception e) {
                    loginUser = null;
                }
            }
        }
        return loginUser;
    }

    /** Sets the logged-in user and saves it in SP "USER"; null ends the session's user. */
    public void setLoginUser(LoginResp loginResp) {
        loginUser = loginResp;
        // Removing the key means a later cold start restores no user.
        if (loginResp == null) {
            SPUtil.clearValue(this, "USER");
        } else {
            SPUtil.saveData(this, "USER", JsonUtils.x2json(loginResp));
        }
    }

    /** Class name of the resumed (top) activity, "" before any activity has resumed. */
    public String getTopActivity() {
        return topActivity;
    }

    /**
     * Whether this build runs as a third-party expert point (专家问诊). It is a build switch: the
     * boolean meta-data "THIRD_POINT" of the application in the manifest, false when absent.
     */
    public boolean isThirdPoint() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Missing metadata and a missing key both give false. The catch also turns a failed
            // lookup into false.
            return info.metaData != null && info.metaData.getBoolean("THIRD_POINT", false);
        } catch (Exception e) {
            return false;
        }
    }

    /** The app's version code, sent to check_version; 0 when it cannot be read (skips the check). */
    public static int packageCode() {
        // If the application has not yet set instance, the result is 0.
        if (instance == null) {
            return 0;
        }
        try {
            PackageInfo info = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            // From API 28, the long version code is read and narrowed to int. Earlier releases use
            // the int versionCode field.
            if (Build.VERSION.SDK_INT >= 28) {
                return (int) info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
