// Stand-in for the ZXing scan screen library (com.zxing) CaptureActivity: the base of a QR-code scan screen.
// init() takes the screen's preview surface and viewfinder; switchLight/isOn drive the camera's torch
// through CameraManager. This stand-in opens no camera preview and decodes nothing, so a scan ends only
// when the user leaves the screen.
package com.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.SurfaceView;

import com.zxing.view.ViewfinderView;

public class CaptureActivity extends Activity {

    /** This activity; set in onCreate. */
    protected Activity context;

    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private boolean lightOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /** Takes the preview surface and the viewfinder of the scan screen. */
    public void init(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this.context = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
    }

    /** Whether the torch is on. */
    public boolean isOn() {
        return lightOn;
    }

    /** Turns the torch of the back camera (the first camera with a flash) on or off. */
    public void switchLight(boolean open) {
        lightOn = open;
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    manager.setTorchMode(id, open);
                    return;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            android.util.Log.w("CaptureActivity", "switchLight " + e);
        }
    }
}
