/*
 * A frameless progress dialog built in code, plus static show and hide helpers that keep at most
 * one recorded dialog per Context. show reuses the dialog recorded for that context, creating and
 * recording a new one when none is left, and shows it unless it is already showing or its activity
 * is finishing; hide drops the record and dismisses the dialog. Weak keys and weak values let an
 * activity and its dialog be collected even if hide is never called.
 */
package com.ixdavex.bybaselib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * 等待框：转圈加一行文字（文字为空时不显示）
 */
public class WaitDialog extends Dialog {

    /**
     * The value is weak too because a strongly held dialog keeps a reference to its Context, which
     * would keep the key alive.
     */
    private static final WeakHashMap<Context, WeakReference<WaitDialog>> shown = new WeakHashMap<>();

    private final TextView messageView;

    public WaitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20 dp in pixels; at density 2.0 this is 40 px of padding on each side.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        // Hidden until setMessage gets non-empty text, so a dialog without a message shows only
        // the spinner.
        messageView.setVisibility(View.GONE);
        layout.addView(messageView);
        setContentView(layout);
        if (getWindow() != null) {
            // A transparent window background lets only the dark padded layout show, not the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only outside taps are blocked; cancelable keeps its default, so the back key can still
        // close the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 在该页面上显示一个等待框（已显示时不重复）
     */
    public static WaitDialog show(Context context) {
        WeakReference<WaitDialog> ref = shown.get(context);
        WaitDialog dialog = ref == null ? null : ref.get();
        if (dialog == null) {
            dialog = new WaitDialog(context);
            shown.put(context, new WeakReference<>(dialog));
        }
        // Skipped for a finishing activity, whose window can no longer host a dialog; the unshown
        // dialog is still returned to the caller.
        if (!dialog.isShowing() && !(context instanceof Activity && ((Activity) context).isFinishing())) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 关闭该页面上由 show 显示的等待框
     */
    public static void hide(Context context) {
        // Removing the record first means the next show creates a fresh dialog; a dialog not
        // created through show is never found here.
        WeakReference<WaitDialog> ref = shown.remove(context);
        WaitDialog dialog = ref == null ? null : ref.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
