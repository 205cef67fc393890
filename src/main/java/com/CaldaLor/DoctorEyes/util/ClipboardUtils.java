package com.CaldaLor.DoctorEyes.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.CaldaLor.DoctorEyes.application.DemoApplication;

/**
 * Copies text to the system clipboard.
 */
public class ClipboardUtils {

    public static void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) DemoApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }
}
