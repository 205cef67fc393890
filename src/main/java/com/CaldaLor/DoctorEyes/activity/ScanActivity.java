/*
 * Hosts the camera QR-code scanner on a translucent, full-screen window and passes a scanned
 * string back to its caller. onCreate sets up the window and status bar and inflates the layout.
 * It then hands the camera surface and viewfinder to CaptureActivity.init before wiring the
 * flashlight toggle. When an activity result with request code 900 and RESULT_OK arrives, its
 * RESULT_QRCODE_STRING extra is copied into this activity's own result and the activity finishes.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.CaldaLor.DoctorEyes.R;
import com.gyf.barlibrary.ImmersionBar;
import com.zxing.activity.CaptureActivity;
import com.zxing.view.ViewfinderView;

import java.lang.reflect.Method;

import zuo.biao.library.interfaces.ActivityPresenter;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.Log;

/**扫码界面
 */

public class ScanActivity extends CaptureActivity implements ActivityPresenter, View.OnClickListener {
    public static final String TAG = "ScanActivity";

    /**
     * Plain explicit intent; the caller reads RESULT_QRCODE_STRING from the result.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ScanActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why title removal
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The translucent status flag exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.transparent);
        ImmersionBar.with(this).transparentStatusBar()
                .fullScreen(true)
                .init();
        setContentView(R.layout.scan_activity);
        View avSurface = findViewById(R.id.svCameraScan);
        ViewfinderView vvContent = (ViewfinderView)findViewById(R.id.vfvCameraScan);
        // init receives the surface and viewfinder found in scan_activity, so setContentView must
        // run first.
        init(this,(SurfaceView)avSurface,vvContent);
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        // Only the flashlight icon gets a click listener here.
        findViewById(R.id.ivCameraScanLight).setOnClickListener(this);
    }


    @Override
    public void onReturnClick(View v) {
        finish();

    }

    @Override
    public void onForwardClick(View v) {
        CommonUtil.toActivity(context, QRCodeActivity.createIntent(context, 1L));

    }

    @Override
    public Activity getActivity() {
        return this;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCameraScanLight:
                // Toggles the light by requesting the opposite of its current state.
                switchLight(isOn() == false);
                break;


        }
    }

    /**
     * Starts from the framework's config_showNavigationBar flag, then lets the qemu.hw.mainkeys
     * system property override it: "1" means no navigation bar and "0" means one. The property is
     * read by reflection, and any failure keeps the resource value and logs a warning.
     */
    private boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
        return hasNavigationBar;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies the scanned string into a fresh result intent so this screen's caller receives it
        // under the same key.
        if (requestCode == 900 && resultCode == RESULT_OK) {
            String qrcodeData = data.getStringExtra("RESULT_QRCODE_STRING");
            android.util.Log.e(ScanActivity.class.getSimpleName(), "onActivityResult: 扫描结果"+qrcodeData);
            Intent intent = new Intent();
            intent.putExtra("RESULT_QRCODE_STRING", qrcodeData);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Both status methods report false unconditionally.
     */
    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean isAlive() {
        return false;
    }

}
