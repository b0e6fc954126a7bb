/*
 * Activity that tries out the alert view: each button handler builds a dialog with a different mix
 * of title, message and button arrays in alert or action-sheet style, and passes itself as the
 * item-click listener. Clicks and dismissals come back through onItemClick and onDismiss. Both
 * first hide the keyboard of the input-field dialog, but only when that dialog and its field
 * exist. Only the dialog from alertShow1 is kept in a field, so it is the only one the back-key
 * handler can dismiss.
 */
package com.ixdavex.bybaselib.view.alertView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ixdavex.bybaselib.R;

public class Demo extends Activity implements AlertOnItemClickListener, AlertOnDismissListener{
    private MyAlertView mAlertView;
    private MyAlertView mAlertViewExt;//窗口拓展例子
    private EditText etName;//拓展窗口的输入框
    private InputMethodManager imm;//输入法管理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_demo);
        // Used by closeKeyboard and fetched once here, so onCreate must run before any dialog
        // callback.
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    //两个按钮的风格
    public void alertShow1(View v) {
        // Stored so onKeyDown can close it with the back key; the dismiss listener is registered
        // only on this dialog.
        mAlertView = new MyAlertView("标题", "内容", "取消", new String[]{"确定" }, null, this, MyAlertView.Style.Alert, this).setCancelable(true).setOnDismissListener(this);
        mAlertView.show();
    }

    //一个按钮的窗口
    public void alertShow2(View v){
        new MyAlertView("标题", "内容", null, new String[]{"确定"}, null, this, MyAlertView.Style.Alert, this).show();
    }

    //很多个按钮的窗口
    public void alertShow3(View v){
        new MyAlertView(null, null, null, new String[]{"高亮按钮1", "高亮按钮2", "高亮按钮3"},new String[]{"其他按钮1","其他按钮2","其他按钮3","其他按钮4","其他按钮5","其他按钮6","其他按钮7","其他按钮8","其他按钮9","其他按钮10","其他按钮11","其他按钮12"}, this, MyAlertView.Style.Alert, this).show();
    }

    //ActionSheet风格1
    public void alertShow4(View v) {
        new MyAlertView("标题", null, "取消", new String[]{"高亮按钮1"},new String[]{"其他按钮1", "其他按钮2", "其他按钮3"}, this, MyAlertView.Style.ActionSheet, this).show();
    }

    //ActionSheet风格2
    public void alertShow5(View v) {
        new MyAlertView("标题", "内容", "取消", null, null, this, MyAlertView.Style.ActionSheet, this).setCancelable(true).show();
    }

    //上传头像按钮
    public void alertShow6(View v) {
        new MyAlertView("上传头像", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, MyAlertView.Style.ActionSheet, this).show();
    }

    public void alertShowExt(View v) {}

    //输入框切换的收起键盘
    private void closeKeyboard(){
        // Both must be set, or the call does nothing; after hiding the keyboard it also resets the
        // dialog's bottom margin to 0.
        if (etName == null || mAlertViewExt == null) {
            return;
        }
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
        mAlertViewExt.setMarginBottom(0);
    }

    //窗口点击事件
    @SuppressWarnings("deprecation")
    @Override
    public void onItemClick(Object o,int position) {
        closeKeyboard();

        //判断是否是拓展窗口View，而且点击的不是取消按钮
        if (o == mAlertViewExt && position != -1) {
            String name = etName.getText().toString();
            if (name.isEmpty()) {
                Toast.makeText(this, "啥都没填呢", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "hello,"+name, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Other dialogs, and a cancel in the input dialog, report the raw position, e.g. -1
            // for cancel.
            Toast.makeText(this, "点击了第"+position+"个", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDismiss(Object o) {
        closeKeyboard();
        Toast.makeText(this, "消失了", Toast.LENGTH_SHORT).show();
    }

    //点击手机返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key counts; returning false without calling super
        // keeps the activity from handling this press itself, e.g. by finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && mAlertView!=null && mAlertView.isShowing()) {
            mAlertView.dismiss();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
