/*
 * Builds and shows an update dialog that the user cannot back out of, filled from an inflated
 * layout with title, version and content text and a single confirm button wired to the listener
 * given at construction. buildDialog creates the Dialog, so it must run before dismissMydialog.
 * Back presses are consumed and outside touches ignored, which leaves the confirm listener as the
 * caller's route to close the dialog through dismissMydialog.
 */
package com.ixdavex.bybaselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.R;
import com.ixdavex.bybaselib.util.SScreen;
import com.ixdavex.bybaselib.util.StringUtils;

public class MustUpdataDialog {
    protected View rootView;
    protected TextView tvTitle, tvVersioncode, tvContent;
    protected Button btnYes;

    private Dialog dialog;
    private final Context context;
    private final View.OnClickListener confirmListener;

    public MustUpdataDialog(Context context, View.OnClickListener confirmListener) {
        this.context = context;
        this.confirmListener = confirmListener;
    }

    public void buildDialog(String title, String versioncode, String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the width and height come from the params passed to
        // setContentView below.
        View view = inflater.inflate(R.layout.dialog_mustupdata, null, false);
        initView(view);

        // A blank or null title keeps whatever text the layout already holds.
        if (StringUtils.isNotBlank(title)) {
            tvTitle.setText(title);
        }
        // Always set, so a null versioncode shows as the text null after the prefix.
        tvVersioncode.setText("最新版本：" + versioncode);
        if (StringUtils.isNotBlank(content)) {
            tvContent.setText(content);
        }
        dialog = new Dialog(context, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes a back key event that is not a repeat, so back never
                // cancels the dialog; every other key returns false and keeps default handling.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
        // Content is attached after show(), with a width taken from SScreen for 0.75f of the
        // screen width and a wrap-content height.
        dialog.show();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                SScreen.getInstance().percentOfScreenWidth(0.75f), ViewGroup.LayoutParams.WRAP_CONTENT);// 设置对话框宽度
        dialog.setContentView(view, params);
        // Attached last, after the views exist; a null listener leaves the button with no handler.
        btnYes.setOnClickListener(confirmListener);
    }

    public void dismissMydialog() {
        // Throws NullPointerException if buildDialog has not run yet, because dialog is only
        // assigned there.
        dialog.dismiss();
    }


    /**
     * Looks the views up by id in the inflated layout; this must happen before any text is set in
     * buildDialog.
     */
    private void initView(View rootView) {
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvVersioncode = (TextView) rootView.findViewById(R.id.tv_versioncode);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        btnYes = (Button) rootView.findViewById(R.id.btn_yes);
    }
}
