/*
 * Shows the notice and waits for the know button. onCreate reads whether to continue; onClick then
 * either opens ReviewBindActivity and finishes, or just finishes.
 */
package com.ixdavex.yjy.ui.activity.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.yjy.R;

/**
 * 复诊须知。首次进入复诊(无extra)时读完后去绑定就诊卡；从其他页面查看(startToFinish)时读完即关闭。
 */
public class ReviewNoticeActivity extends BaseTitleActivity implements View.OnClickListener {
    private static final String EXTRA_TO_NEXT = "isToNext";
    /**
     * True by default, so a plain start without the extra continues to binding.
     */
    private boolean isToNext = true;

    /**
     * Sets the extra explicitly: false only closes the notice after reading, and true continues as
     * on a first visit.
     */
    public static void startToFinish(Activity activity, boolean isToNext) {
        activity.startActivity(new Intent(activity, ReviewNoticeActivity.class)
                .putExtra(EXTRA_TO_NEXT, isToNext));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same default of true as the field when the extra is absent.
        isToNext = getIntent().getBooleanExtra(EXTRA_TO_NEXT, true);
        setContentView(R.layout.activity_review_notice);
        setTopTxt("复诊须知");
    }

    @Override
    public void initView() {
        ((Button) findViewById(R.id.btn_know)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_know) {
            if (isToNext) {
                startActivity(new Intent(this, ReviewBindActivity.class));
            }
            // Finishes in both cases, so pressing back from the binding screen does not return to
            // the notice.
            finish();
        }
    }
}
