/*
 * Caches the screen width, height and density from the application context's display metrics in a
 * lazily made single instance. The values are read once at first use, so later size changes such
 * as rotation are not picked up.
 */
package com.ixdavex.bybaselib.util;

import android.util.DisplayMetrics;

import com.ixdavex.bybaselib.app.MyApplication;

/**
 * 屏幕尺寸（像素）
 */
public class SScreen {

    private static SScreen instance;

    public final int widthPx;
    public final int heightPx;
    public final float density;

    private SScreen() {
        DisplayMetrics dm = MyApplication.CONTEXT.getResources().getDisplayMetrics();
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        density = dm.density;
    }

    public static SScreen getInstance() {
        if (instance == null) {
            instance = new SScreen();
        }
        return instance;
    }

    /**
     * 屏幕宽度的百分比（0~1）对应的像素
     */
    public int percentOfScreenWidth(float percent) {
        // Truncates toward zero: a 1080 px width at 0.5 gives 540.
        return (int) (widthPx * percent);
    }
}
