/*
 * A FrameLayout cell that inflates its week layout into itself on construction and keeps
 * references to two TextViews, a plain View and an inner FrameLayout. The setters only swap the
 * stored references and neither add views to nor remove them from the layout.
 */
package com.ixdavex.yjy.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdavex.yjy.R;

public class VideoWeekItem extends FrameLayout {
    protected TextView tvData;
    protected TextView tvWeek;
    protected View view;
    protected FrameLayout flItem;

    public VideoWeekItem(Context context) {
        super(context);
        initView(context);
    }

    public TextView getTvData() {
        return tvData;
    }

    public void setTvData(TextView tvData) {
        this.tvData = tvData;
    }

    public TextView getTvWeek() {
        return tvWeek;
    }

    public void setTvWeek(TextView tvWeek) {
        this.tvWeek = tvWeek;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public FrameLayout getFlItem() {
        return flItem;
    }

    public void setFlItem(FrameLayout flItem) {
        this.flItem = flItem;
    }

    /**
     * Inflating with attachToRoot true makes this view the parent, which is why findViewById on
     * this finds the child views right after.
     */
    private void initView(Context mcontext) {
        LayoutInflater.from(mcontext).inflate(R.layout.adapter_videodoctor_week, this, true);
        tvData = (TextView) findViewById(R.id.tv_data);
        tvWeek = (TextView) findViewById(R.id.tv_week);
        view = findViewById(R.id.view);
        flItem = (FrameLayout) findViewById(R.id.fl_item);

    }
}
