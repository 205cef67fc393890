/*
 * Decides whether to show a permission explanation and whether a denial counts as permanent,
 * adjusting Android's shouldShowRequestPermissionRationale result by device maker.
 * shouldShowRationaleWorkaround returns false for a granted permission, takes the standard
 * rationale, and lowercases Build.BRAND and Build.MANUFACTURER. If either value is in the brand
 * set, it picks a handler by manufacturer substring, and that handler's answer is final.
 * isPermissionPermanentlyDenied stands apart: it combines the standard rationale with checks for
 * location permissions. All members are static, and the fixed brand set is the only shared state.
 */
package com.CaldaLor.DoctorEyes.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;

public class MyPermissionUtils {
    // 定义常见的定制 ROM 品牌
    private static final Set<String> CUSTOM_ROM_BRANDS = new HashSet<String>() {
        {
            // Entries must be lowercase because both Build values are lowercased before the
            // lookup; an entry with capitals could never match.
            add("xiaomi");
            add("redmi");
            add("huawei");
            add("honor");
            add("oppo");
            add("realme");
            add("vivo");
            // No handler below tests this entry or the last one, so a device matched only through
            // them falls through to the standard rationale.
            add("oneplus");
            add("samsung");
            add("meizu");
        }
    };

    /**
     * Because a granted permission returns false here, the vendor handlers only run for
     * permissions that are not granted.
     */
    public static boolean shouldShowRationaleWorkaround(Activity activity, String permission) {
        // 检查权限是否已经授予
        int permissionStatus = ContextCompat.checkSelfPermission(activity, permission);
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            // 权限已经授予，不需要获取解释权限的说明
            return false;
        }

        // 首先获取标准的权限状态
        boolean standardRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

        // Either value can admit a device to the vendor path, but the handlers test only the
        // manufacturer. If the brand matches and the manufacturer contains no handler token, the
        // standard rationale is returned.
        String brand = Build.BRAND.toLowerCase();
        String manufacturer = Build.MANUFACTURER.toLowerCase();

        // 判断是否为定制 ROM 设备
        boolean isCustomRom = CUSTOM_ROM_BRANDS.contains(brand) || CUSTOM_ROM_BRANDS.contains(manufacturer);

        // Groups are tested in this order, so if a manufacturer string contains tokens from two
        // groups, the first group's handler wins.
        if (isCustomRom) {
            // 根据定制 ROM 类型调用相应的处理函数
            if (isXiaomiDevice(manufacturer)) {
                return handleXiaomiRationale(activity, permission, standardRationale);
            } else if (isHuaweiDevice(manufacturer)) {
                return handleHuaweiRationale(activity, permission, standardRationale);
            } else if (isOppoVivoDevice(manufacturer)) {
                return handleOppoVivoRationale(activity, permission, standardRationale);
            } else if (isSamsungDevice(manufacturer)) {
                return handleSamsungRationale(activity, permission, standardRationale);
            }
        }

        // 对于其他设备，返回标准的权限状态
        return standardRationale;
    }

    // 判断是否为小米设备
    private static boolean isXiaomiDevice(String manufacturer) {
        // This is a substring test, so any manufacturer value that contains either token matches,
        // not only an exact value.
        return manufacturer.contains("xiaomi") || manufacturer.contains("redmi");
    }

    // 判断是否为华为设备
    private static boolean isHuaweiDevice(String manufacturer) {
        return manufacturer.contains("huawei") || manufacturer.contains("honor");
    }

    // 判断是否为 OPPO 或 Vivo 设备
    private static boolean isOppoVivoDevice(String manufacturer) {
        return manufacturer.contains("oppo") || manufacturer.contains("realme") || manufacturer.contains("vivo");
    }

    // 判断是否为三星设备
    private static boolean isSamsungDevice(String manufacturer) {
        return manufacturer.contains("samsung");
    }

    // 处理小米设备的权限解释
    private static boolean handleXiaomiRationale(Activity activity, String permission, boolean standardRationale) {
        // Only a false standard rationale is reconsidered; a true one is passed through unchanged.
        if (!standardRationale) {
            try {
                // Class.forName throws rather than return null when the class is absent. So if the
                // class loads, the method returns true, and if it does not, the catch falls
                // through to the standard false.
                Class<?> miuiBuildClass = Class.forName("miui.os.Build");
                // 检查是否存在 MIUI 相关类来验证是否为小米设备
                if (miuiBuildClass != null) {
                    return true;
                }
            } catch (ClassNotFoundException e) {
                // 如果类不存在，说明不是 MIUI 系统，返回标准权限状态
            }
        }
        // 返回标准权限状态
        return standardRationale;
    }

    // 处理华为设备的权限解释
    private static boolean handleHuaweiRationale(Activity activity, String permission, boolean standardRationale) {
        // As with the first group, only a false standard rationale is reconsidered here.
        if (!standardRationale) {
            try {
                // 通过反射读取华为系统品牌信息
                Class<?> hwBuildExClass = Class.forName("com.huawei.system.BuildEx");
                // A null OS brand, or one not starting with the tested prefix, gives true. Any
                // reflection failure, such as a missing class or method or a non-String result,
                // lands in the catch and keeps the standard false.
                String osBrand = (String) hwBuildExClass.getMethod("getOsBrand").invoke(hwBuildExClass);
                // 除 EMUI 10 外均返回 true
                return osBrand == null || !osBrand.startsWith("EmotionUI_10");
            } catch (Exception e) {
                // 反射调用失败，返回标准权限状态
                return standardRationale;
            }
        }
        // 如果标准状态为 true，直接返回
        return standardRationale;
    }

    // 处理 OPPO 和 Vivo 设备的权限解释
    private static boolean handleOppoVivoRationale(Activity activity, String permission, boolean standardRationale) {
        // OPPO、Vivo 设备直接返回 true
        return true;
    }

    // 处理三星设备的权限解释
    private static boolean handleSamsungRationale(Activity activity, String permission, boolean standardRationale) {
        // Android Q 以下的三星设备始终返回 true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                // 尝试反射获取三星的权限管理类
                Class.forName("com.samsung.android.knox.EnterpriseDeviceManager");
            } catch (ClassNotFoundException e) {
                // 类不存在时忽略
            }
            // Below Android Q (API 29) this returns true for every permission, whatever the
            // standard rationale and whether or not the lookup above succeeds.
            return true;
        }
        // Android Q 及以上返回标准权限状态
        return standardRationale;
    }

    // 判断当前权限是否被永久拒绝
    public static boolean isPermissionPermanentlyDenied(Activity activity, String permission) {
        // 首先使用标准的权限状态检查
        boolean standardRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

        // 如果标准状态为 false 且未授权，表示权限被永久拒绝
        if (!standardRationale) {
            // A false from shouldShowRequestPermissionRationale counts as permanently denied,
            // before the location checks run, unless the permission is granted.
            return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
        }

        // 单独处理 Android Q 背景定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permission)) {
            // 检查是否已授予前台位置权限
            boolean foregroundLocationGranted = ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED;

            // 如果已获得前台位置权限，直接返回 false
            if (foregroundLocationGranted) {
                // Reached only when the standard rationale was true. Background location with fine
                // location already granted is reported as not permanently denied.
                return false;
            }
        }

        // 定位权限额外检测（开关关闭亦被判断为永久拒绝）
        try {
            // Only fine or coarse location get this extra test, and only after the rationale was
            // true. So a device-wide location switch set to off turns an askable permission into a
            // permanent denial.
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) ||
                    Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                // 检查定位开关状态
                int locationMode = Settings.Secure.getInt(
                        activity.getContentResolver(),
                        Settings.Secure.LOCATION_MODE
                );
                // If LOCATION_MODE has no stored value, getInt throws SettingNotFoundException,
                // and the method falls through to the final false.
                if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
                    // 定位开关关闭，视为永久拒绝
                    return true;
                }
            }
        } catch (Settings.SettingNotFoundException e) {
        // 无法获取定位模式，忽略此检查
        }
        // 默认情况下，如果 shouldShowRequestPermissionRationale 返回 true，则不是永久拒绝
        return false;
    }
}
