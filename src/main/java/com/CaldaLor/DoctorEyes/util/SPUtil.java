/*
 * Stores and reads single settings in one private preferences file reached through the application
 * context. The typed SharedPreferences call is picked from the runtime class of the value when
 * writing and of the default when reading. Writes go through apply(), so they are visible in
 * memory at once and reach disk in the background. Reading a key with a default of another type
 * than was saved returns that default.
 */
package com.CaldaLor.DoctorEyes.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helper: every value of the app lives in one preferences file. The type of the
 * stored value follows the type of the value (or of the default when reading).
 */
public class SPUtil {

    /**
     * Every key of the app shares this file, so renaming it leaves all earlier values in the old
     * file.
     */
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        // Going through the application context makes every caller reach the same file, whatever
        // Context it passes.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves a String, Integer, Boolean, Float or Long under key; any other object is saved as its
     * toString(), and null removes the key.
     */
    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (data == null) {
            editor.remove(key);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            // A Double or any other class is stored as its toString(), so reading it back needs a
            // String default.
            editor.putString(key, data.toString());
        }
        editor.apply();
    }

    /**
     * Reads key as the type of defValue and returns defValue when the key is absent or holds
     * another type.
     */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = sp(context);
        try {
            if (defValue instanceof Integer) {
                return sp.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Float) {
                return sp.getFloat(key, (Float) defValue);
            } else if (defValue instanceof Long) {
                return sp.getLong(key, (Long) defValue);
            } else {
                // Any default that isn't one of the four boxed types, null included, reads as a
                // String; a Double default of 1.5 returns the stored string or "1.5".
                return sp.getString(key, defValue == null ? null : defValue.toString());
            }
        } catch (ClassCastException e) {
            // The stored entry has another type than the default, e.g. an int read with a Boolean
            // default, so the default is returned instead of the exception.
            return defValue;
        }
    }

    /** Removes key. */
    public static void clearValue(Context context, String key) {
        // Same effect as saveData with null data.
        sp(context).edit().remove(key).apply();
    }
}
