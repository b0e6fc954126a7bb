/*
 * Stores and reads the app's settings in one private SharedPreferences file, opened through the
 * application Context that MyApplication keeps, so MyApplication.onCreate must have run before any
 * call. put picks the typed setter from the value's runtime class and writes with apply. The
 * getters return fixed defaults when a key is absent.
 */
package com.ixdavex.bybaselib.Sharepre;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdavex.bybaselib.app.MyApplication;

/**
 * 应用的 SharedPreferences 存取（一个文件，用 MyApplication.CONTEXT）
 */
public class SharePreUtil {

    public static final String FILE_NAME = "yjy_share_data";

    private static SharedPreferences sp() {
        // The file is fetched on every call; while MyApplication.CONTEXT is still null this throws
        // a NullPointerException.
        return MyApplication.CONTEXT.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存；null 删除该键
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // Removing the key makes a later getter return its default again.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are saved as their text, e.g. a Double 1.5 becomes the String "1.5", so
            // it must be read back with getString; getInt on it would throw ClassCastException.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once, so a read right after sees the new value,
        // and writes the file in the background without reporting failure.
        editor.apply();
    }

    /**
     * 没有保存时为空串
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    /**
     * 没有保存时为 0
     */
    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
