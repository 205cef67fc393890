// Stand-in for the ZXing scan screen library (com.zxing) CaptureActivity: the base of a QR-code scan screen.
// init() takes the screen's preview surface and viewfinder; switchLight/isOn drive the camera's torch
// through CameraManager. The camera is a device: this stand-in opens no preview. In the preview's place it lists
// the device's pictures, as the ID-card camera stand-in does; the picture the user taps is decoded with ZXing
// core (QR codes and barcodes), and the text goes back as RESULT_QRCODE_STRING with RESULT_OK. A picture with
// no code shows a toast and the screen stays; back cancels.
package com.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.view.ViewfinderView;

import java.util.Collections;
import java.util.List;

import stub.DevicePictures;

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

    /** Takes the preview surface and the viewfinder of the scan screen; the device's pictures take the surface's place. */
    public void init(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this.context = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        List<String> paths = DevicePictures.load(activity);
        ListView list = DevicePictures.list(activity, paths);
        list.setOnItemClickListener((parent, view, position, id) -> decode(paths.get(position)));
        ViewGroup parent = (ViewGroup) surfaceView.getParent();
        parent.addView(list, parent.indexOfChild(surfaceView), surfaceView.getLayoutParams());
        surfaceView.setVisibility(View.GONE);
    }

    /** Reads the code in the picture; hands its text back and finishes, or says that it found none. */
    private void decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                String text = new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                        Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
                context.setResult(RESULT_OK, new Intent().putExtra("RESULT_QRCODE_STRING", text));
                context.finish();
                return;
            } catch (ReaderException e) {
                android.util.Log.i("CaptureActivity", "no code in " + path);
            }
        }
        Toast.makeText(context, "未识别到二维码或条码", Toast.LENGTH_SHORT).show();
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
