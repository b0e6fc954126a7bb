/*
 * start packs a single URL into a list extra and launches the screen; onCreate reads the list back
 * and backs a ViewPager with an adapter that builds one ImageView per page on demand and removes
 * it when the pager drops that page. Pictures load through the Universal Image Loader singleton,
 * which has to be configured before this screen opens. A page change listener keeps the counter
 * text in step with the selected page.
 */
package com.ixdavex.bybaselib.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavex.bybaselib.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows the pictures it is given (http or file:// URLs) full screen, one page each, with the page
 * number above them. A tap on a picture closes the screen.
 */
public class PhotoViewPagerActivity extends Activity {

	private static final String EXTRA_URLS = "urls";

	public static void start(Context context, String url) {
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(url);
		Intent intent = new Intent(context, PhotoViewPagerActivity.class);
		intent.putStringArrayListExtra(EXTRA_URLS, urls);
		// Starting an activity from a context that is not an Activity, such as the application,
		// requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_view_pager);
		// The adapter and the listener both capture this list; start puts a one-entry list here.
		final ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
		final TextView tvIndex = (TextView) findViewById(R.id.photo_index);
		ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its ImageView, so an identity comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(container.getContext());
				// FIT_CENTER shows the whole picture, letterboxed if its shape differs from the
				// screen's.
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				String url = urls.get(position);
				// A bare file path is shown as a file:// URL.
				ImageLoader.getInstance().displayImage(url.startsWith("/") ? "file://" + url : url, imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				// The adapter has to add the page view to the container itself; returning it alone
				// would show nothing.
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages the pager no longer keeps are removed here and rebuilt by instantiateItem
				// when the user comes back to them.
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions are zero-based while the label is one-based: position 2 of 5 reads
				// "3/5".
				tvIndex.setText((position + 1) + "/" + urls.size());
			}
		});
		// onPageSelected does not fire for the first page, so its label is set by hand.
		tvIndex.setText("1/" + urls.size());
	}
}
