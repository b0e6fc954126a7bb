/*
 * Screen sizes and dp conversion read display metrics from MyApplication.CONTEXT, so that field
 * must be set before any of them is called; the camera helper only builds and sends the capture
 * intent.
 */
package com.ixdavex.bybaselib.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixdavex.bybaselib.app.MyApplication;

/**
 * 屏幕尺寸、单位换算与拍照
 */
public class DeviceUtil {

    public static int getScreenWidth() {
        return MyApplication.CONTEXT.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApplication.CONTEXT.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5
        // gives 5 px.
        return (int) (dp * MyApplication.CONTEXT.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 打开相机拍照，照片存到 uri，结果以 requestCode 回到 activity
     */
    public static void takePictureByCamera(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full picture to uri rather than returning a
        // thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }
}
