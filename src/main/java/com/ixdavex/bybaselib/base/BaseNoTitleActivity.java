/*
 * Base activity without a title bar that can make the status and navigation bars translucent and
 * runs the subclass setup hooks right after content is set. Every hook is empty by default, so
 * subclasses override only what they need.
 */
package com.ixdavex.bybaselib.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ixdavex.bybaselib.dialog.DialogControl;

/**
 * 没有标题栏的Activity 例如启动页面,闪屏界面就可以继承这个类
 */
public class BaseNoTitleActivity extends BaseActivity implements DialogControl, View.OnClickListener, BaseActivityInterface {

    /**
     * 是否显示沉浸式
     */
    public boolean isStatusTitleTranse() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent bars are applied only when the subclass returns true from
        // isStatusTitleTranse and the device runs KitKat or later.
        if (isStatusTitleTranse()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * Final so that every content change goes through init; subclasses cannot skip the hook
     * sequence.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init();
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        init();
    }

    private void init() {
        initView();
        initListener();

        initData();
        requestDataFromNet();
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void requestDataFromNet() {

    }

    @Override
    public void onClick(View v) {
    }

}
