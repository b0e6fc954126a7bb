/*
 * Activity base that wraps each page in a shared top bar: setContentView loads the bar layout,
 * looks up the title, side and back views, puts the subclass content into the content container,
 * wires the back button and then runs initView, initListener, initData and requestDataFromNet. The
 * title and button setters only work after setContentView, because the views are looked up there.
 * The back button finishes the activity and sets a result only when setBackCode supplied one. The
 * progress helpers share one lazily created dialog.
 */
package com.ixdavex.bybaselib.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.R;
import com.ixdavex.bybaselib.view.MyProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 带有顶部导航栏的activity，可以传入自己标题和右边按钮等
 *
 */
@SuppressLint({"Wakelock", "InflateParams"})
public class BaseTitleActivity extends BaseActivity implements BaseActivityInterface {

    /**
     * 返回时的结果码，-167 表示不设置结果
     */
    private int code = -167;
    /**
     * 页面标题
     */
    private TextView topTxt;
    /**
     * 保持量
     */
    public PowerManager powerManager = null;
    public PowerManager.WakeLock wakeLock = null;

    /**
     * 返回按钮
     */
    protected Button backBtn;
    /**
     * 右边的文字
     */
    private TextView rightText;
    /**
     * 左边的文字
     */
    private TextView leftTxt;
    private TextView rightLeftText;

    /**
     * 传递Intent
     */
    private Intent intent;
    /**
     * 右边的图片
     */
    private ImageView rightImg;

    /**
     * 布局容器
     */
    private RelativeLayout contentrv;
    // Created on the first showProcess call and reused afterwards; while it is null,
    // dismissProgress and missProcess do nothing.
    public MyProgressDialog myProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is only created here; this class never acquires or releases it.
        wakeLock = this.powerManager.newWakeLock(26, "My Lock");

    }

    /**
     * 添加新资源的布局
     */
    @Override
    public void setContentView(int layoutResID) {

        // The passed layout is not set directly; the top bar layout becomes the window content and
        // the passed layout is inflated into its content container below.
        super.setContentView(R.layout.layout_toptitle);

        topTxt = (TextView) findViewById(R.id.top_txt);
        contentrv = (RelativeLayout) findViewById(R.id.content_rv);
        leftTxt = (TextView) findViewById(R.id.left_txt);
        rightImg = (ImageView) findViewById(R.id.right_img);
        rightImg.setVisibility(View.GONE);//默认为不显示
        rightText = (TextView) findViewById(R.id.right_txt);
        rightLeftText = (TextView) findViewById(R.id.right_left_txt);
        rightText.setVisibility(View.GONE);//默认为不显示
        backBtn = (Button) findViewById(R.id.back_btn);

        // Inflating with contentrv as the parent attaches the layout to it, so no explicit addView
        // is needed.
        getLayoutInflater().from(this).inflate(layoutResID, contentrv);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden through inputManager unless the window is in the
                // hidden input state; a focused view is required because its window token is what
                // gets passed.
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (getCurrentFocus() != null) {
                        inputManager.hideSoftInputFromWindow(BaseTitleActivity.this
                                .getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }

                // -167 means no result, so by default the activity finishes without setResult;
                // after setBackCode(RESULT_OK, data) the caller receives that code and intent.
                if (code != -167)
                    BaseTitleActivity.this.setResult(code, intent);
                finish();
            }
        });
        init();

    }

    /**
     * 添加新资源的布局
     */
    @Override
    public void setContentView(View view) {

        super.setContentView(R.layout.layout_toptitle);

        topTxt = (TextView) findViewById(R.id.top_txt);
        leftTxt = (TextView) findViewById(R.id.left_txt);
        rightImg = (ImageView) findViewById(R.id.right_img);
        rightImg.setVisibility(View.GONE);//默认为不显示
        rightText = (TextView) findViewById(R.id.right_txt);
        rightLeftText = (TextView) findViewById(R.id.right_left_txt);
        rightText.setVisibility(View.GONE);//默认为不显示

        contentrv = (RelativeLayout) findViewById(R.id.content_rv);
        backBtn = (Button) findViewById(R.id.back_btn);
        // The supplied view is added to the content container and stretched to fill it in both
        // directions.
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentrv.addView(view, llp);

        // Unlike the resource overload, this back handler does not hide the soft keyboard before
        // finishing.
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code != -167)
                    BaseTitleActivity.this.setResult(code, intent);
                finish();
            }
        });
        init();

    }

    /**
     * 得到返回按钮
     *
     * @return
     */
    public Button getBackBtn() {
        return backBtn;
    }

    /**
     * 重写返回按钮事件
     *
     * @param listener
     */
    public void setBackBtnOnClick(OnClickListener listener) {
        // Replaces the handler set in setContentView, so the result code and finish no longer run
        // unless the new listener does them.
        backBtn.setOnClickListener(listener);
    }

    /**
     * 设置Top标题文字
     *
     * @param value
     */
    public void setTopTxt(String value) {
        this.topTxt.setText(value);
    }

    /**
     * 设置Top标题的样式（下滑线）
     */
    public void setTopStyle_xiahuaxian() {
        // The underline flag is added to the paint's existing flags, so other paint flags are kept.
        this.topTxt.getPaint().setFlags(this.topTxt.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
    /**
     * 隐藏返回按钮
     */
    public void hideBackBtn() {
        backBtn.setVisibility(View.GONE);
    }


    /**
     * 设置Top右边(图片)按钮的图片
     *
     * @param resId ( 如：R.drawable.iconxix )
     */
    public void setRightImg(int resId, OnClickListener listener) {
        rightImg.setImageResource(resId);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(listener);
    }

    /**
     * 设置Top右边(图片)按钮的是否可见
     */
    public void setRightImgVisibility(int value) {
        rightImg.setVisibility(value);
    }
    /**
     * 设置右侧文字按钮的是否可见
     */
    public void setRightTxtVisibility(int value) {
        rightText.setVisibility(value);
    }

    /**
     * 修改右侧按钮状态
     */
    public void setRightTextImg(Drawable drawableLef, Drawable drawableTop, Drawable drawableRight, Drawable drawableBottom) {
        // setCompoundDrawables uses each drawable's own bounds, so setBounds must have been called
        // on them first; null leaves that side empty.
        this.rightText.setCompoundDrawables(drawableLef, drawableTop, drawableRight, drawableBottom);
    }

    /**
     * 设置Top右侧(文字)按钮的文字大小
     *
     * @param value 文字大小
     */
    public void setRightTextSize(int value) {
        this.rightText.setTextSize(value);
    }


    /**
     * 设置Top右侧(文字)按钮的文字
     *
     * @param value    文字内容
     * @param listener 跳转的事件
     */
    public void setRightTxt(String value, OnClickListener listener) {
        this.rightText.setText(value);
        this.rightText.setVisibility(View.VISIBLE);
        this.rightText.setOnClickListener(listener);
    }

    /**
     * 设置Top右侧(文字)按钮的文字
     *
     * @param value 文字内容
     */
    public void setRightTxt(String value) {
        // Unlike the two-argument overload, the existing click listener is left unchanged.
        this.rightText.setText(value);
        this.rightText.setVisibility(View.VISIBLE);
    }

    public String getRightTxt() {
        return this.rightText.getText().toString().trim();
    }

    /**
     * 设置Top左侧(文字)按钮的文字
     *
     * @param value
     */
    public void setLeftTxt(String value, OnClickListener listener) {

        this.leftTxt.setText(value);
        this.leftTxt.setVisibility(View.VISIBLE);
        this.leftTxt.setOnClickListener(listener);
    }
    /**
     * 设置Top左侧(文字)按钮的文字和左侧图片
     *
     * @param value
     */
    public void setLeftTxt(String value,int id, OnClickListener listener) {

        this.leftTxt.setText(value);
        // id is a drawable resource placed on the left at its intrinsic size; the 0 arguments
        // clear the top, right and bottom drawables.
        this.leftTxt.setCompoundDrawablesWithIntrinsicBounds(id, 0,  0,0);
        this.leftTxt.setVisibility(View.VISIBLE);
        this.leftTxt.setOnClickListener(listener);
    }
    /**
     * 设置Top右侧靠左(文字)按钮的文字
     *
     * @param value
     */
    public void setRightLeftTxt(String value, OnClickListener listener) {

        this.rightLeftText.setText(value);
        this.rightLeftText.setVisibility(View.VISIBLE);
        this.rightLeftText.setOnClickListener(listener);
    }

    public void setBackCode(int code) {
        // Any value other than -167 makes the back button call setResult with this code; the
        // intent stays whatever was stored before, null if none.
        this.code = code;
    }

    public void setBackCode(int code, Intent intent) {
        this.code = code;
        this.intent = intent;
    }

    public void GoneBackBtn() {
        // Despite the name this uses INVISIBLE, so the button keeps its space in the bar;
        // hideBackBtn uses GONE.
        backBtn.setVisibility(View.INVISIBLE);
    }

    public View getrightText() {
        return rightText;
    }

    public View getRightText() {
        return this.rightText;
    }

    public ImageView getRightImg() {
        return this.rightImg;
    }

    /**
     * 初始化
     */
    private void init() {
        // Hooks run in a fixed order: views, then listeners, then local data, then the network
        // request, so each can rely on the earlier setup.
        initView();
        initListener();
        initData();
        requestDataFromNet();
    }

    public void DataHasQuitDialog() {
        // Asks whether to leave the page; confirming finishes the activity, cancelling only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.dataHasQuitOrNot));
        builder.setTitle("退出");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                BaseTitleActivity.this.finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
        // Not cancelable, so the back key or an outside touch cannot close it; the user must pick
        // a button.
        builder.setCancelable(false);

        builder.show();
    }

    Timer timer = new Timer();

    //显示网络加载
    public void showProcess(Context context, String content) {
        // The first call creates, shows and titles the dialog, and because it is then showing the
        // second check does nothing. Later calls re-show and retitle it only if it was dismissed;
        // while it is showing, the title is not updated.
        if (myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog(this, MyProgressDialog.Type.TYPE_UPDOWN);
            myProgressDialog.show();
            myProgressDialog.setTitle(content);
            myProgressDialog.setCancelable(true);
        }
        if (myProgressDialog != null) {
            if (myProgressDialog.isShowing()) {

            } else {
                myProgressDialog.show();
                myProgressDialog.setTitle(content);
                myProgressDialog.setCancelable(true);
            }

        }

    }

    //关闭进度框
    public void dismissProgress() {
        // Dismisses only a dialog that exists and is showing; with no dialog or an already closed
        // one this does nothing.
        if (myProgressDialog != null) {
            if (myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();

            }
        }

    }

    /**
     * @param context
     */
    public void missProcess(Context context) {
        if (myProgressDialog != null) {
            // Dismissal is scheduled with zero delay on the timer's own thread rather than run in
            // the caller's thread.
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    myProgressDialog.dismiss();
                }
            }, 0);
        }
    }

}
