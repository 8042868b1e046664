/*
 * Wraps one SharedPreferences file named after the package and private to the app, kept in a
 * static field that init fills. Every other method uses that field, so calling one before init
 * throws NullPointerException. Writes go through apply, which returns at once and saves in the
 * background.
 */
package com.work.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的SharedPreferences；使用前由Application调用init
 */
public class SharedUtils {

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 保存String、Boolean、Integer或Long
     */
    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = sPreferences.edit();
        // Types other than Boolean, Integer and Long, such as Float, are stored as their toString
        // text and must be read back with getString; a null value removes the key.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static String getString(String key) {
        // Returns null when the key is absent.
        return sPreferences.getString(key, null);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sPreferences.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sPreferences.getLong(key, defValue);
    }

    public static void removeData(String key) {
        sPreferences.edit().remove(key).apply();
    }
}
