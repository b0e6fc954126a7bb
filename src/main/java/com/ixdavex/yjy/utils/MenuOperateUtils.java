/*
 * Home-menu helpers. openDoctorList opens the doctor list only when the patient's name, sex and
 * birthday stored in UserDao are all non-blank; otherwise it shows a dialog that can lead to the
 * profile screen. customerServices checks READ_PHONE_STATE on API 23 and later, then calls init,
 * which stops with a toast when there is no data connection and otherwise shows the BaseActivity
 * wait dialog.
 */
package com.ixdavex.yjy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.base.BaseActivity;
import com.ixdavex.bybaselib.util.AlertUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.ui.activity.doctor.ConsultDoctorListActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.UserInfoActivity;
import com.moor.imkf.utils.NetUtils;

/**
 * 首页菜单跳转工具
 */
public class MenuOperateUtils {

    public static void openDoctorList(final Activity context) {
        String name = UserDao.getPatientName();
        String sex = UserDao.getPatientSex();
        String birthday = UserDao.getPatientBirthday();
        // A blank value in any one of the three fields triggers the dialog.
        if (StringUtils.isBlank(name) || StringUtils.isBlank(sex) || StringUtils.isBlank(birthday)) {
            AlertUtil.showDialog(context, "提示", "您的个人资料还未完善，请先去完善哦~", "取消", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only a which value of 1 opens the profile screen, with extra type 1; any
                    // other value does nothing here.
                    if (which == 1) {
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("type", 1);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            Intent intent = new Intent(context, ConsultDoctorListActivity.class);
            context.startActivity(intent);
        }

    }

    private static void customerServices(final Context context) {
        // Below API 23 permissions are granted at install, so there is no runtime check.
        if (Build.VERSION.SDK_INT < 23) {
            init(context);
        } else {
            if (ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                init(context);
            } else {
                // Casts the context to Activity, so callers must pass one. The grant result goes
                // to that Activity's onRequestPermissionsResult with request code 0x1111, not back
                // to this class.
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{android.Manifest.permission.READ_PHONE_STATE}, 0x1111);
            }
        }
    }

    private static void init(final Context context) {
        boolean connectState = NetUtils.hasDataConnection(context);
        if (!connectState) {
            Toast.makeText(context, "当前没有网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        ((BaseActivity) context).showWaitDialog();
    }
}
