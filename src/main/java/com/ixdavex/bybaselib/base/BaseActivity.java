/*
 * Base for every screen. onCreate fetches the input-method service and registers the activity in
 * AppManager. onDestroy hides the wait dialog, cancels the network requests tagged with this
 * activity unless setRequestCancel(false) was called, and removes the activity from AppManager.
 * The init, click and permission hooks are empty and meant for subclasses; this class never calls
 * them itself. One WaitDialog per activity is created on first use and then reused.
 */
package com.ixdavex.bybaselib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ixdavex.bybaselib.app.AppManager;
import com.ixdavex.bybaselib.dialog.DialogControl;
import com.ixdavex.bybaselib.dialog.WaitDialog;
import com.ixdavex.bybaselib.net.utils.OkHttpUtil;

/**
 * 所有页面的基类：加入 AppManager 的页面栈，提供输入法管理、等待框、提示和初始化步骤
 */
public class BaseActivity extends FragmentActivity implements BaseActivityInterface, DialogControl, View.OnClickListener {

    /**
     * 输入法管理
     */
    protected InputMethodManager inputManager;

    private WaitDialog waitDialog;

    /**
     * 页面销毁时是否取消以本页面为标记的网络请求（默认取消）
     */
    private boolean requestCancel = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the activity's window still exists, so it does not outlive
        // the page.
        hideWaitDialog();
        if (requestCancel) {
            // The tag passed is this activity itself, so only requests made with it as their tag
            // are affected.
            OkHttpUtil.cancel(this);
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void setRequestCancel(boolean requestCancel) {
        this.requestCancel = requestCancel;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestDataFromNet() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 权限申请通过后的操作，子类覆盖
     */
    public void doSomething() {
    }

    /**
     * 权限申请被拒绝后的操作，子类覆盖
     */
    public void doFailSomething() {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public WaitDialog showWaitDialog() {
        return showWaitDialog("");
    }

    @Override
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * 显示等待框（同一页面只有一个），页面已结束时不显示
     */
    @Override
    public WaitDialog showWaitDialog(String title) {
        // A finishing activity gets back the existing dialog, which may be null, without it being
        // shown.
        if (isFinishing()) {
            return waitDialog;
        }
        if (waitDialog == null) {
            waitDialog = new WaitDialog(this);
        }
        waitDialog.setMessage(title);
        // show is skipped when the dialog is already showing, so repeated calls only update the
        // message.
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
        return waitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            try {
                waitDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 窗口已随页面移除
            }
        }
    }
}
