/*
 * Builds and shows an optional update dialog from an inflated layout, with title, version and
 * content text and two buttons. The confirm button always runs the listener given at construction.
 * The cancel button runs cancelListener when one was supplied, and otherwise dismisses the dialog
 * itself. Unlike MustUpdataDialog, no key listener or outside-touch setting is applied, so
 * cancelling is left to the Dialog defaults for the style. buildDialog must run before
 * dismissMydialog.
 */
package com.ixdavex.bybaselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.R;
import com.ixdavex.bybaselib.util.SScreen;
import com.ixdavex.bybaselib.util.StringUtils;

public class UpdataDialog {
    protected View rootView;
    protected TextView tvTitle, tvVersioncode, tvContent;
    protected Button btnYes;
    protected Button btnNo;

    private Dialog dialog;
    private final Context context;
    private final View.OnClickListener confirmListener;
    /**
     * Not final: the two-argument constructor leaves it null, and buildDialog then chooses its own
     * dismiss handler.
     */
    private View.OnClickListener cancelListener;

    public UpdataDialog(Context context, View.OnClickListener confirmListener) {
        this.context = context;
        this.confirmListener = confirmListener;
    }

    public UpdataDialog(Context context, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        this.context = context;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public void buildDialog(String title, String versioncode, String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the params given to setContentView decide its size.
        View view = inflater.inflate(R.layout.dialog_updata, null, false);
        initView(view);
        if (StringUtils.isNotBlank(title)) {
            tvTitle.setText(title);
        }
        // Set even when versioncode is null, which then shows as the text null.
        tvVersioncode.setText("最新版本：" + versioncode);
        if (StringUtils.isNotBlank(content)) {
            tvContent.setText(content);
        }
        dialog = new Dialog(context, R.style.dialog);
        // Shown before the content is set; the width comes from SScreen for 0.75f of the screen
        // width, and the height wraps the content.
        dialog.show();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                SScreen.getInstance().percentOfScreenWidth(0.75f), ViewGroup.LayoutParams.WRAP_CONTENT);// 设置对话框宽度
        dialog.setContentView(view, params);
        btnYes.setOnClickListener(confirmListener);
        // A supplied cancelListener replaces the built-in dismiss completely, so it has to call
        // dismissMydialog itself if the dialog should close.
        if (cancelListener != null) {
            btnNo.setOnClickListener(cancelListener);
        } else {
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the dialog field when clicked, which is the instance created in this
                    // call.
                    dialog.dismiss();
                }
            });
        }

    }

    public void dismissMydialog() {
        // Throws NullPointerException if called before buildDialog has assigned dialog.
        dialog.dismiss();
    }


    private void initView(View rootView) {
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvVersioncode = (TextView) rootView.findViewById(R.id.tv_versioncode);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        btnNo = (Button) rootView.findViewById(R.id.btn_no);
        btnYes = (Button) rootView.findViewById(R.id.btn_yes);
    }
}
