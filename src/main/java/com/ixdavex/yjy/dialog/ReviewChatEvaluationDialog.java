/*
 * Modal star-rating dialog for reviewing a chat: it shows the given text, a five-star bar limited
 * to whole stars, and a submit button that hands control to the caller's ClickListener, which can
 * read the score through getStarMark. Cancelling the dialog finishes the hosting activity.
 */
package com.ixdavex.yjy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixdavex.yjy.R;
import com.ixdavex.yjy.view.StarBar;

public class ReviewChatEvaluationDialog extends Dialog {

    protected TextView tvContent;
    protected TextView tvLimit;
    protected StarBar starBar;
    protected Button submit;
    private Activity mActivity;
    private boolean isFirst;
    private String content;
    ClickListener clickListener;

    /**
     * All views are built in init here, so getStarMark works as soon as the constructor returns.
     */
    public ReviewChatEvaluationDialog(Activity mActivity, boolean isFirst, String content, ClickListener clickListener) {
        super(mActivity, R.style.quick_option_dialog);
        this.mActivity = mActivity;
        this.isFirst = isFirst;
        this.content = content;
        this.clickListener = clickListener;
        init();
    }

    private void init() {
        // Outside touches do not cancel; the back key still does, which runs the cancel listener
        // below and finishes the activity.
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_review_chat_evaluation, null);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        tvLimit= (TextView) rootView.findViewById(R.id.tv_limit);
        starBar = (StarBar) rootView.findViewById(R.id.starBar);
        submit = (Button) rootView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself on submit; the listener has to.
                clickListener.onClick();
            }
        });
        setContentView(rootView);
        starBar.setIntegerMark(true);
        // Starts at the full mark of 5 so an untouched bar submits five stars.
        starBar.setStarMark(5.0f);
        tvContent.setText(content);
        // isFirst true hides tv_limit; false shows it.
        if (isFirst) {
            tvLimit.setVisibility(View.GONE);
        } else {
            tvLimit.setVisibility(View.VISIBLE);
        }
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mActivity.finish();
            }
        });
    }

    public float getStarMark() {
        return starBar.getStarMark();
    }

    public interface ClickListener {
        void onClick();
    }
}
