/*
 * Stand-in for the pull-to-refresh library's expandable list variant (no registry serves it): an
 * ExpandableListView that refreshes by pulling. Written from the app's callers only.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshSwipemenuExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public PullToRefreshSwipemenuExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipemenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshSwipemenuExpandableListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshSwipemenuExpandableListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView listView = new ExpandableListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }
}
