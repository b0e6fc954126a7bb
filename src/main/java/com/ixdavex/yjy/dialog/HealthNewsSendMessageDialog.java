/*
 * Bottom-sheet dialog for writing a comment on one piece of content. A private constructor
 * inflates the input layout and wires the cancel and send buttons, onCreate pins the window to the
 * bottom at full display width, and sendMessage validates the text before posting it through
 * NewsTask. The OnSendClick listener hears of a cancel or a successful post, and the dialog
 * dismisses itself in both cases; rejected text leaves it open.
 */
package com.ixdavex.yjy.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.net.NewsTask;

/**
 * 新闻评论,底部弹出dialog。
 */
public class HealthNewsSendMessageDialog extends Dialog implements View.OnClickListener {

    protected View rootView;
    private TextView tvCancel;
    private TextView tvSend;
    private EditText edtContent;
    private OnSendClick mListener;
    /**
     * Content id handed to NewsTask.sendComment; only the three-argument constructor sets it,
     * otherwise it stays null.
     */
    private String conid;
    private String mycontent;

    public OnSendClick getmListener() {
        return mListener;
    }

    public void setmListener(OnSendClick mListener) {
        this.mListener = mListener;
    }

    /**
     * Runs the view-building constructor first so edtContent exists before it is prefilled with
     * content.
     */
    public HealthNewsSendMessageDialog(Context context, String conid, String content) {
        this(context, R.style.quick_option_dialog);
        this.conid = conid;
        this.mycontent = content;
        edtContent.setText(StringUtils.nullStrToEmpty(mycontent));
    }

    /**
     * Builds no views, so edtContent stays null with this constructor; showKeyboard checks for
     * that.
     */
    private HealthNewsSendMessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Inflates the comment layout with a null parent, which the lint suppression covers, and
     * starts the slide animation on pop_layout as soon as the dialog object is built.
     */
    @SuppressLint("InflateParams")
    private HealthNewsSendMessageDialog(Context context, int theme) {
        super(context, R.style.quick_option_dialog);
        View contentView = getLayoutInflater().inflate(R.layout.health_news_comment_send, null);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvSend = (TextView) contentView.findViewById(R.id.tv_send);
        edtContent = (EditText) contentView.findViewById(R.id.edt_content);

        tvCancel.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        LinearLayout pop_layout = (LinearLayout) contentView.findViewById(R.id.pop_layout);
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        pop_layout.startAnimation(operatingAnim);

        // A window feature has to be requested before any content is set, otherwise Android
        // throws, so this stays above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(contentView);
    }

    public HealthNewsSendMessageDialog(Context context) {
        this(context, R.style.quick_option_dialog);
    }



    /**
     * Runs when the dialog is first shown, after construction, so these attributes override the
     * style's defaults: bottom gravity and a width equal to the default display's width in pixels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }


    /**
     * Same effect as setmListener; both write mListener, and the last call wins.
     */
    public void setOnQuickOptionformClickListener(OnSendClick lis) {
        this.mListener = lis;
    }

    /**
     * Cancel notifies the listener before dismissing; send does not dismiss here, since that waits
     * for a successful reply.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {

            case R.id.tv_cancel:
                if (mListener != null) {
                    mListener.cancelClick();
                }
                dismiss();
                break;
            case R.id.tv_send:
                sendMessage(edtContent.getText().toString());
                break;

            default:
                break;

        }


    }

    /**
     * Checks run in order: blank text shows a prompt, more than 200 chars shows the limit toast,
     * otherwise the comment is posted. Length counts UTF-16 chars, so 200 Chinese characters pass
     * and 201 are rejected.
     */
    private void sendMessage(final String content) {
        if (StringUtils.isNotBlank(content)) {
            if (content.length() > 200) {
                PopupUtil.toast("评论文字不能超过200字");
            } else {
                NewsTask.sendComment(conid, content, new ApiCallBack2<Msg>(getContext()) {
                    @Override
                    public void onMsgSuccess(Msg param) {
                        // The base handler runs first; the toast, listener call and dismiss follow
                        // only on a successful reply, passing the exact text that was sent.
                        super.onMsgSuccess(param);
                        PopupUtil.toast("发布评论成功");
                        if (HealthNewsSendMessageDialog.this.mListener != null) {
                            HealthNewsSendMessageDialog.this.mListener.onSendSuccessClick(content);
                        }
                        HealthNewsSendMessageDialog.this.dismiss();
                    }
                });
            }
        } else {
            PopupUtil.toast("请输入评论内容");
        }
    }


    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Focus flags are set before requestFocus so the field can take focus in touch mode;
        // showSoftInput works on the focused view.
        if (edtContent != null) {
            edtContent.setFocusable(true);
            edtContent.setFocusableInTouchMode(true);
            edtContent.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) edtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(edtContent, 0);
        }
    }

    public interface OnSendClick {
        public void cancelClick();

        public void onSendSuccessClick(String content);
    }

}
