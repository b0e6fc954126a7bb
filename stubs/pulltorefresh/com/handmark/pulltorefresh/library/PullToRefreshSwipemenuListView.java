/*
 * Stand-in for the pull-to-refresh library's list with swipe menus (no registry serves it): a
 * SwipeMenuListView (baoyz stand-in) that refreshes by pulling. Written from the app's callers only.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class PullToRefreshSwipemenuListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshSwipemenuListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipemenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshSwipemenuListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshSwipemenuListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView listView = new SwipeMenuListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }
}
