/*
 * Lets the user draw a signature, saves it as a PNG at a fixed path, and returns that path to the
 * caller as the "path" extra with RESULT_OK. When write permission is missing, OK first requests
 * permissions with code 1, and the result handler presses OK again once permission is granted.
 * Clear erases the drawing.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.view.SignatureView1;

import java.io.IOException;

public class SignatureActivity extends Activity {

    private SignatureView1 sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        sv = findViewById(R.id.sv);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only write permission is checked, but read, write and camera are requested
                // together under code 1.
                if (ActivityCompat.checkSelfPermission(SignatureActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SignatureActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                            }, 1);
                    return;
                }
                try {
                    // save returns false when it could not write, which shows a failure toast and
                    // keeps the activity open; an IOException is only printed.
                    if (sv.save("/sdcard/sign.png")) {
                        Toast.makeText(SignatureActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        Intent d = new Intent();
                        d.putExtra("path", "/sdcard/sign.png");
                        // The caller reads the saved file location from the "path" extra.
                        setResult(RESULT_OK, d);
                        finish();
                    } else {
                        Toast.makeText(SignatureActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sv.clear();
            }
        });

    }

    //授权
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Presses OK again only when write permission was granted, so the save is retried.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                findViewById(R.id.btn_ok).callOnClick();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On API 27 and above, sensor portrait orientation is requested as the activity is
        // destroyed.
        if (Build.VERSION.SDK_INT >= 27) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
