/*
 * Wraps android.util.Log with a threshold: a message is written only when its priority is at least
 * AppConstants.LOG_LEVEL. A level of Log.INFO, for example, drops d calls and keeps i and e. Calls
 * without a tag use TAG.
 */
package com.ixdavex.bybaselib.util;

import android.util.Log;

import com.ixdavex.bybaselib.app.AppConstants;

/**
 * 日志：级别低于 AppConstants.LOG_LEVEL 的不输出；不给标签时用 "Test"
 */
public class Logger {

    private static final String TAG = "Test";

    private static boolean on(int level) {
        return level >= AppConstants.LOG_LEVEL;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf makes a null message print as "null".
        if (on(Log.DEBUG)) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (on(Log.INFO)) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (on(Log.INFO)) Log.i(tag, String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (on(Log.ERROR)) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        if (on(Log.ERROR)) Log.e(TAG, String.valueOf(msg), tr);
    }
}
