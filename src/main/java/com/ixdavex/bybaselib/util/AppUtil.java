/*
 * Tells whether an app with the given package name is installed: the package manager lookup either
 * succeeds or throws NameNotFoundException.
 */
package com.ixdavex.bybaselib.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用工具
 */
public class AppUtil {

    /**
     * 手机上是否安装了该包名的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
