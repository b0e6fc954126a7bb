/*
 * Wraps a swipe-menu expandable list in pull-to-refresh and adds a load-more footer and a text
 * empty view. Every constructor first builds the footer and attaches it to the refreshable list,
 * then hides it, then installs the empty view and pull-from-start mode. setHideFooter must come
 * after the footer setup because it dereferences the footer fields. Callers then switch the footer
 * between hidden, a loading row and a custom message.
 */
package com.ixdavex.bybaselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.R;
import com.handmark.pulltorefresh.library.PullToRefreshSwipemenuExpandableListView;

public class MePullToRefreshSwipemenuExpandListView extends PullToRefreshSwipemenuExpandableListView {
    private RelativeLayout mFooterView;
    private TextView mFooterTextView;
    private ProgressBar mFooterLoadingView;
    private ListView listView;
    private TextView tvEmptyContent;
    /**
     * Guards init so the empty view and mode are applied once, even though init is public and can
     * be called again.
     */
    boolean inited;

    public MePullToRefreshSwipemenuExpandListView(Context context) {
        super(context);
        initHeaderViewAndFooterViewAndListView(context);
        setHideFooter();
        init(context);
    }

    public MePullToRefreshSwipemenuExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeaderViewAndFooterViewAndListView(context);
        setHideFooter();
        init(context);
    }

    public MePullToRefreshSwipemenuExpandListView(Context context, Mode mode) {
        super(context, mode);
        initHeaderViewAndFooterViewAndListView(context);
        setHideFooter();
        init(context);
    }

    public MePullToRefreshSwipemenuExpandListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        initHeaderViewAndFooterViewAndListView(context);
        setHideFooter();
        init(context);
    }

    public void init(Context context) {
        if (!inited) {
            LayoutInflater inflater = LayoutInflater.from(context);
            tvEmptyContent = new TextView(context);
            tvEmptyContent.setGravity(Gravity.CENTER);
            tvEmptyContent.setText("正在加载数据");
            // Setting a click listener makes the empty view clickable, so taps on it are consumed
            // rather than passed on.
            tvEmptyContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            setEmptyView(tvEmptyContent);
            // Refresh is offered only by pulling from the top of the list.
            setMode(Mode.PULL_FROM_START);
            inited = true;
        }
    }

    private void initHeaderViewAndFooterViewAndListView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);

        mFooterView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pulldown_footer, null);
        mFooterTextView = (TextView) mFooterView.findViewById(R.id.pulldown_footer_text);
        mFooterLoadingView = (ProgressBar) mFooterView.findViewById(R.id.pulldown_footer_loading);
        mFooterTextView.setText("加载更多中...");
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        listView = getRefreshableView();
        // The footer row stays in the list for good; showing and hiding only toggle the visibility
        // of it and its children.
        listView.addFooterView(mFooterView);
    }

    /**
     * The children are hidden along with the container, so showing the footer again must make each
     * one visible, which both setShowFooter overloads do.
     */
    public void setHideFooter() {
        mFooterView.setVisibility(View.GONE);
        mFooterTextView.setVisibility(View.GONE);
        mFooterLoadingView.setVisibility(View.GONE);
    }

    public void setShowFooter() {
        mFooterView.setVisibility(View.VISIBLE);
        mFooterTextView.setVisibility(View.VISIBLE);
        mFooterLoadingView.setVisibility(View.VISIBLE);
        mFooterTextView.setText("加载更多中...");
    }

    /**
     * Unlike the no-argument overload, the text comes from the caller and the spinner can stay
     * hidden; for example, setShowFooter(msg, false) shows the text alone.
     */
    public void setShowFooter(String showMessage, boolean isShowLoading) {
        mFooterView.setVisibility(View.VISIBLE);
        mFooterTextView.setVisibility(View.VISIBLE);
        if (isShowLoading) {
            mFooterLoadingView.setVisibility(View.VISIBLE);
        } else {
            mFooterLoadingView.setVisibility(View.GONE);
        }
        mFooterTextView.setText(showMessage);
    }

    public void setShowEmptyContent(String showMessage) {
        // Does nothing if the empty view has not been created yet.
        if (tvEmptyContent != null) {
            tvEmptyContent.setText(showMessage);
        }

    }
}
