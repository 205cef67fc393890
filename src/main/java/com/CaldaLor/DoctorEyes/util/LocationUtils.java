/*
 * Reports whether device location is on and opens a system screen where it can be turned on.
 * isLocationEnabled returns false for a null context or a missing LocationManager, asks the single
 * system switch on API 28 and later, and otherwise returns true when either the GPS or the network
 * provider is enabled. openLocationSettings tries the location settings screen first, then this
 * app's details screen, then the general settings screen with a short toast.
 */
package com.CaldaLor.DoctorEyes.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

/**
 * 定位工具类，用于判断定位是否开启
 */
public class LocationUtils {

    /**
     * 判断定位是否开启
     * @param context 上下文
     * @return true 已开启定位，false 未开启定位
     */
    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }

        // Android 9.0 (API 28) 及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // LocationManager.isLocationEnabled exists only from API 28, so older devices take the
            // provider checks below.
            return locationManager.isLocationEnabled();
        }

        // Android 9.0 以下版本
        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        // A provider check that throws leaves its flag false, so that provider counts as off.
        try {
            // 检查 GPS 提供者是否启用
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            // 某些设备可能不支持 GPS
        }

        try {
            // 检查网络提供者是否启用
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            // 某些设备可能不支持网络定位
        }

        // 只要有一个定位方式开启即可
        return gpsEnabled || networkEnabled;
    }

    /**
     * 打开系统定位设置页面
     * @param context 上下文
     */
    public static void openLocationSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 如果无法打开定位设置，尝试打开应用设置
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI points the details screen at this app.
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // 如果都无法打开，提示用户手动开启
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                Toast.makeText(context, "请手动开启定位服务", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
