/*
 * Shows a fixed list of ImageViews as ViewPager pages and turns them with a self-reposting
 * Runnable on the main-thread Handler. start builds the pages, dots and adapter, but it also stops
 * any running timer, so startTimer must be called afterwards for pages to turn. Page changes
 * update the dots and caption through showPosition. Touches, attaching and detaching pause or
 * resume the timer according to timerStarted.
 */
package com.ixdavex.bybaselib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner gallery: pages of pictures (from URLs or drawable ids) that turn by themselves every
 * switchTime ms once startTimer is called, with a row of dots showing the current page and an
 * optional caption per page. A tap on a page reports its index.
 */
public class MyPagerGalleryView extends ViewPager {

	public interface MyOnItemClickListener {
		void onItemClick(int curIndex);
	}

	/**
	 * Each page view is created once in start and reused by the adapter for its position.
	 */
	private final List<ImageView> pages = new ArrayList<ImageView>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MyOnItemClickListener myOnItemClickListener;
	private LinearLayout ovalLayout;
	private int focusedId;
	private int normalId;
	private TextView adgallerytxt;
	private String[] txtViewpager;
	private int switchTime;
	/**
	 * Whether automatic turning is wanted; it stays true while a touch or detaching pauses the
	 * callbacks, so turning can resume.
	 */
	private boolean timerStarted;

	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			if (pages.size() > 1) {
				// Wraps to the first page: with 3 pages, page 2 goes to 0. With one page or none
				// nothing turns, but the tick keeps being rescheduled.
				setCurrentItem((getCurrentItem() + 1) % pages.size(), true);
			}
			handler.postDelayed(this, switchTime);
		}
	};

	public MyPagerGalleryView(Context context) {
		this(context, null);
	}

	public MyPagerGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPosition(position);
			}
		});
	}

	/**
	 * Fills the gallery: one page per URL (or per drawable id when urls is null), one dot per page
	 * in ovalLayout, and the caption txtViewpager[i] in adgallerytxt when both are given.
	 */
	public void start(Context context, String[] urls, int[] imgIds, int switchTime, LinearLayout ovalLayout,
			int focusedId, int normalId, TextView adgallerytxt, String[] txtViewpager) {
		stopTimer();
		this.switchTime = switchTime;
		this.ovalLayout = ovalLayout;
		this.focusedId = focusedId;
		this.normalId = normalId;
		this.adgallerytxt = adgallerytxt;
		this.txtViewpager = txtViewpager;

		pages.clear();
		// URLs win over drawable ids when both arrays are given; with neither, the gallery is
		// empty.
		int count = urls != null ? urls.length : (imgIds != null ? imgIds.length : 0);
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (urls != null) {
				// ImageLoader fills the view asynchronously from the URL.
				ImageLoader.getInstance().displayImage(urls[i], imageView);
			} else {
				imageView.setImageResource(imgIds[i]);
			}
			final int index = i;
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (myOnItemClickListener != null) {
						myOnItemClickListener.onItemClick(index);
					}
				}
			});
			pages.add(imageView);
		}

		if (ovalLayout != null) {
			ovalLayout.removeAllViews();
			// Dots are 8 dp square with 4 dp on each side; their images are set later by
			// showPosition.
			int size = (int) (8 * getResources().getDisplayMetrics().density);
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
				lp.setMargins(size / 2, 0, size / 2, 0);
				ovalLayout.addView(dot, lp);
			}
		}

		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = pages.get(position);
				// The stored view is added directly, so destroyItem must remove it before the same
				// view can be added again when the page comes back.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Marks page 0 as current on the dots and caption right after the adapter is set.
		showPosition(0);
	}

	public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
		this.myOnItemClickListener = myOnItemClickListener;
	}

	/** Turns the pages every switchTime ms from now on. */
	public void startTimer() {
		// Removing the callback first keeps a repeated call from queuing a second tick. With a
		// switchTime of 0 or less, only the flag is set.
		handler.removeCallbacks(nextPage);
		timerStarted = true;
		if (switchTime > 0) {
			handler.postDelayed(nextPage, switchTime);
		}
	}

	public void stopTimer() {
		timerStarted = false;
		handler.removeCallbacks(nextPage);
	}

	private void showPosition(int position) {
		if (ovalLayout != null) {
			for (int i = 0; i < ovalLayout.getChildCount(); i++) {
				((ImageView) ovalLayout.getChildAt(i)).setImageResource(i == position ? focusedId : normalId);
			}
		}
		// A position past the end of the caption array leaves the previous text in place.
		if (adgallerytxt != null && txtViewpager != null && position < txtViewpager.length) {
			adgallerytxt.setText(txtViewpager[position]);
		}
	}

	/** The pages stand still while a finger is on them. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (timerStarted) {
			int action = ev.getActionMasked();
			// A down press cancels the pending tick. Lifting or cancelling calls startTimer, so
			// the next turn comes a full switchTime after release.
			if (action == MotionEvent.ACTION_DOWN) {
				handler.removeCallbacks(nextPage);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				startTimer();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes turning after reattachment if the timer had been started and not stopped.
		if (timerStarted) {
			startTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only the callback is removed; timerStarted is kept so onAttachedToWindow can restart it.
		handler.removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}
}
