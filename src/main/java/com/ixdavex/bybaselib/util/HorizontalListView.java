/*
 * Lays out one child per adapter item side by side and shifts them all left by offsetX to scroll.
 * A data change or a new adapter sets dataChanged, and the next onMeasure rebuilds every child
 * from the adapter. onLayout then clamps offsetX between 0 and maxOffsetX and places the children.
 * Drags change offsetX directly. A fling runs the Scroller, and onLayout keeps posting relayout to
 * step it until it stops. The gesture detector sees every touch after the children have had it,
 * and it matches taps to items by their hit rectangles.
 */
package com.ixdavex.bybaselib.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out from left to right: one view per adapter item, scrolled and flung sideways with
 * the finger. A tap on an item reaches the OnItemClickListener with the item's position and id.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private boolean dataChanged;
	/**
	 * How far the content is scrolled to the left, in pixels; 0 shows the first item at the left
	 * edge.
	 */
	private int offsetX;
	/**
	 * Total child width minus the view width, never below 0, recomputed on each layout.
	 */
	private int maxOffsetX;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	/**
	 * Either kind of data change only flags a rebuild; the children are replaced at the next
	 * measure pass.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			dataChanged = true;
			requestLayout();
		}
	};

	/**
	 * Posted from onLayout to request the next frame while a fling is still running.
	 */
	private final Runnable relayout = new Runnable() {
		@Override
		public void run() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Touching the list stops a running fling where it is; returning true lets the
				// detector go on to report scrolls and flings for this gesture.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					// A mainly sideways drag keeps the parent, for example a vertical scroller,
					// from taking the gesture over.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// distanceX is the previous x minus the current x, so moving the finger left by 30
				// px raises offsetX by 30 and the content follows the finger.
				offsetX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a rightward fling, with positive velocityX, must
				// lower offsetX; the Scroller keeps the result within 0..maxOffsetX.
				scroller.fling(offsetX, 0, (int) -velocityX, 0, 0, maxOffsetX, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						// The child index equals the adapter position because a child is built for
						// every item, in order.
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// A new adapter starts at the left edge with any fling cancelled.
		offsetX = 0;
		scroller.forceFinished(true);
		dataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (dataChanged) {
			removeAllViewsInLayout();
			int count = adapter == null ? 0 : adapter.getCount();
			for (int i = 0; i < count; i++) {
				// No views are recycled: every item gets a fresh view. Items with no layout params
				// get WRAP_CONTENT width and MATCH_PARENT height.
				View child = adapter.getView(i, null, this);
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, lp, true);
			}
			dataChanged = false;
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Children take the exact height when the parent fixes it; otherwise they measure freely
		// and the tallest one decides this view's height through resolveSize.
		int childHeightSpec = heightMode == MeasureSpec.EXACTLY ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Widths are unconstrained, so each child takes its natural width, which onLayout
			// sums.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: resolveSize(maxHeight, heightMeasureSpec);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int totalWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			totalWidth += getChildAt(i).getMeasuredWidth();
		}
		maxOffsetX = Math.max(0, totalWidth - getWidth());
		// While the Scroller is still moving, its position replaces offsetX and another layout is
		// posted, which animates the fling frame by frame.
		if (scroller.computeScrollOffset()) {
			offsetX = scroller.getCurrX();
			post(relayout);
		}
		// Example: children totalling 1000 px in a 400 px view give maxOffsetX 600, so an offsetX
		// of 700 is cut to 600 and the last child ends at the right edge.
		offsetX = Math.max(0, Math.min(offsetX, maxOffsetX));
		int x = -offsetX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector runs after the children have had the event, so a drag that starts on a
		// clickable child still scrolls the list.
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}
}
