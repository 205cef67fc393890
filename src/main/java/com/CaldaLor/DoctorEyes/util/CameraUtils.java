/*
 * Camera launcher that prepares the output file, exposes it through a uri the camera app may
 * write, and records both in static fields. The activity reads those fields when the result
 * arrives, and each call overwrites them, so only the latest capture is tracked.
 */
package com.CaldaLor.DoctorEyes.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Starts the system camera for a photo. The photo goes to a new file in the app's pictures folder;
 * its path and uri stay in mCurrentPhotoPath / mCurrentPhotoUri for the activity result.
 */
public class CameraUtils {

    public static String mCurrentPhotoPath;
    public static Uri mCurrentPhotoUri;

    /** Opens the camera from the activity context; the result comes back under requestCode. */
    public static void dispatchCaptureIntent(Context context, int requestCode) {
        // Only an activity can receive the result; any other context returns silently and leaves
        // the previous path and uri untouched.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = activity.getExternalFilesDir("Pictures");
        if (dir == null) {
            // Falls back to internal storage when external storage is unavailable.
            dir = new File(activity.getFilesDir(), "Pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The timestamp gives each capture a new name; the file itself is created only when the
        // camera app writes it.
        File photo = new File(dir, "JPEG_" + System.currentTimeMillis() + ".jpg");
        mCurrentPhotoPath = photo.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCurrentPhotoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            mCurrentPhotoUri = Uri.fromFile(photo);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCurrentPhotoUri);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可用的相机");
        }
    }
}
