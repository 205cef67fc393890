package com.CaldaLor.DoctorEyes.util;

import android.content.Context;

import com.CaldaLor.DoctorEyes.application.DemoApplication;

import java.io.File;

/**
 * App file locations: the picture file the ID-card camera writes (and the screens read back), and
 * the folder where app updates are downloaded.
 */
public class FileUtil {

    /** The camera's output picture in the app's files folder. */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /** The downloaded update package named fileName. */
    public static File getApkFile(Context context, String fileName) {
        return new File(getApkDir(context), fileName);
    }

    /** Deletes downloaded update packages (they are not needed once the app runs). */
    public static void deleteApkFile() {
        Context context = DemoApplication.getInstance();
        if (context == null) {
            return;
        }
        File[] files = getApkDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(".apk")) {
                f.delete();
            }
        }
    }

    private static File getApkDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "apk");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
