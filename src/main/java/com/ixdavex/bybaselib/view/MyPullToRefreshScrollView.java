/*
 * Supplies the pull-to-refresh base with a ScrollView that fills its viewport, and tells the base
 * whether the view sits at its top or its bottom edge, where a pull may begin.
 */
package com.ixdavex.bybaselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A ScrollView refreshed by pulling down from its top. The content declared inside it in XML goes
 * into the ScrollView.
 */
public class MyPullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public MyPullToRefreshScrollView(Context context) {
		super(context);
	}

	public MyPullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context);
		scrollView.setFillViewport(true);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		View content = scrollView.getChildAt(0);
		// Example: content 1500 px tall in a 1000 px view can scroll 500 px, so a pull from the
		// end is allowed from scrollY 500 on; with no child the end counts as reached at once.
		return content == null
				|| scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
	}
}
