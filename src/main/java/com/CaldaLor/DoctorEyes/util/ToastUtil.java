/*
 * Routes every public method to one private toast() that drops empty text and builds the Toast on
 * the application instance. When called off the main thread, it posts the work to a main-looper
 * Handler so the toast is made there. The public methods differ only in length and in whether the
 * toast is centred.
 */
package com.CaldaLor.DoctorEyes.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.CaldaLor.DoctorEyes.application.DemoApplication;

/**
 * Shows android Toasts with the application context. Calls from a background thread are posted to
 * the main thread; empty messages show nothing.
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Short toast. */
    public static void show(String msg) {
        toast(msg, Toast.LENGTH_SHORT, false);
    }

    /** Toast of the given length (Toast.LENGTH_SHORT 0 / Toast.LENGTH_LONG 1). */
    public static void show(String msg, int duration) {
        // Any duration other than LENGTH_LONG, e.g. 5, is shown short.
        toast(msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, false);
    }

    /** Short toast. */
    public static void showToast(String msg) {
        toast(msg, Toast.LENGTH_SHORT, false);
    }

    /** Short toast in the middle of the screen. */
    public static void showCenter(String msg) {
        toast(msg, Toast.LENGTH_SHORT, true);
    }

    /** Long toast. */
    public static void toastLongMessage(String msg) {
        toast(msg, Toast.LENGTH_LONG, false);
    }

    private static void toast(final String msg, final int duration, final boolean center) {
        // Nothing is shown for null or "" text, or while the application instance is null.
        if (TextUtils.isEmpty(msg) || DemoApplication.getInstance() == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The application instance is read again when the runnable runs, which is later
                // than the check above for a posted call.
                Toast toast = Toast.makeText(DemoApplication.getInstance(), msg, duration);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // On the main thread the toast is shown straight away, without a post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}
