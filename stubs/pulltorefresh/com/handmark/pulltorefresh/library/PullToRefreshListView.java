/*
 * Stand-in for the pull-to-refresh library's PullToRefreshListView (no registry serves the
 * library): a plain ListView that refreshes by pulling. Written from the app's callers only.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    /** The refreshed list, for subclasses. */
    protected ListView lv1;

    public PullToRefreshListView(Context context) {
        super(context);
        lv1 = getRefreshableView();
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lv1 = getRefreshableView();
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
        lv1 = getRefreshableView();
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        lv1 = getRefreshableView();
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }
}
