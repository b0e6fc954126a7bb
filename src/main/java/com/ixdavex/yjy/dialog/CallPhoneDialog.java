/*
 * Offers a one-step phone call: a dialog shows the number and service hours, and the call button
 * either asks for the CALL_PHONE permission or dials straight away.
 */
package com.ixdavex.yjy.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import com.ixdavex.bybaselib.util.AlertUtil;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 拨打电话公共方法
 */

public class CallPhoneDialog {
    /**
     * The activity is used to show the dialog, check the permission and start the call.
     */
    public static void callService(final Activity activity, final String phoneNum) {
        AlertUtil.showDialog(activity, phoneNum, "客服在线时间:8:30~17:30", "取消", "呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertUtil reports the "呼叫" button as 1
                if (which == 1) {
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // This path only requests the permission under code 102; it starts no call
                        // itself.
                        PermissionGen.with(activity).addRequestCode(102).permissions(Manifest.permission.CALL_PHONE).request();
                    } else {
                        // ACTION_CALL dials with no further confirmation, which is why the
                        // permission check must pass first; phoneNum is appended unchanged after
                        // the tel: scheme.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }
}
