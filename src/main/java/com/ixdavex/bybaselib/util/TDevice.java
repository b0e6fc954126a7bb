/*
 * Reads the app's version code and name from its PackageInfo, looked up through the application
 * context on every call. It also reports whether the active network is WiFi.
 */
package com.ixdavex.bybaselib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixdavex.bybaselib.app.MyApplication;

/**
 * 设备与应用信息
 */
public class TDevice {

    private static PackageInfo packageInfo() {
        try {
            // Flags 0 asks for no extra package data; if the package name is not found, callers
            // fall back to their defaults.
            return MyApplication.CONTEXT.getPackageManager().getPackageInfo(MyApplication.CONTEXT.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 应用的 versionCode，取不到时为 0
     */
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 应用的 versionName，取不到时为空串
     */
    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 当前是否连着 WiFi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A WiFi network that is present but not connected counts as false, as does having no
        // active network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
