/*
 * Shows the app's version name and build tag. On a button press it asks the server through
 * SettingTask whether a newer build of this package exists. The reply's build number is compared
 * with the installed version code, and a mandatory or optional update dialog is offered; both hand
 * the download URL to the system as a view intent.
 */
package com.ixdavex.yjy.ui.activity.persioncenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.dialog.MustUpdataDialog;
import com.ixdavex.bybaselib.dialog.UpdataDialog;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.util.TDevice;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.AppVersionBean;
import com.ixdavex.yjy.net.SettingTask;

/**
 * 关于我们页面
 */
public class AboutActivity extends BaseTitleActivity {

    private UpdataDialog dialog;
    private MustUpdataDialog mustUpdataDialog;
    String packageName;
    int versionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTopTxt("关于我们");
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText(String.format("易复诊%s-%s", TDevice.getVersionName(), AppConstants.VERSION_TAG));
        findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkVerson();
            }
        });
    }

    /**
     * 版本更新
     */
    public void checkVerson() {
        // Stored in a field because updateDialog compares against it when the asynchronous reply
        // arrives.
        versionCode = TDevice.getVersionCode();
        packageName = getPackageName();
        SettingTask.appsUpdate(packageName, versionCode, new ApiCallBack2<AppVersionBean>(AboutActivity.this) {
            @Override
            public void onMsgSuccess(AppVersionBean param) {
                super.onMsgSuccess(param);
                updateDialog(param);
            }
        });
    }

    private void updateDialog(final AppVersionBean param) {
        // A missing reply or a reply without a build number shows nothing.
        if (null == param || null == param.getBuild()) {
            return;
        }
        // The dialog appears only when the server build is higher. For example, with installed
        // code 12, build "15" shows it, while build "12" or "10" does not.
        if (versionCode < StringUtils.toInt(param.getBuild(), 0)) {
            if (param.getMust_update()) {
                // The mandatory dialog gets only the download listener; the optional one gets a
                // download-and-dismiss listener and a dismiss-only listener.
                mustUpdataDialog = new MustUpdataDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadUrl(param.getUrl());
                    }
                });
                mustUpdataDialog.buildDialog("", param.getVersion(), param.getMemo());
            } else {
                dialog = new UpdataDialog(AboutActivity.this
                        , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadUrl(param.getUrl());
                        dialog.dismissMydialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissMydialog();
                    }
                });
                dialog.buildDialog("", param.getVersion(), param.getMemo());
            }
        }
    }

    private void downloadUrl(String url) {
        // Opens the URL with ACTION_VIEW, so whichever installed app handles the link performs the
        // download.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

}
