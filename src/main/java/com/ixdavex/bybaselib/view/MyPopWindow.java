/*
 * Popup menu that lists ActionItem titles and icons in a ListView and reports the chosen item to a
 * listener. The constructor copies the given items, inflates the popup layout and wires the item
 * click handler. show rebuilds the adapter lazily, only when the mIsDirty flag says the item list
 * changed. A click dismisses the popup first, then passes the clicked item and its index to the
 * registered listener, if any.
 */
package com.ixdavex.bybaselib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdavex.bybaselib.R;
import com.ixdavex.bybaselib.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPopWindow extends PopupWindow {
	private ListView mListView;
	private LinearLayout mLayout;
	protected final int LIST_PADDING = 10;
	private final Rect mRect = new Rect();
	private final int[] mLocation = new int[2];
	private OnItemOnClickListener mItemOnClickListener;
	private final int popupGravity = Gravity.NO_GRAVITY;
	/**
	 * The adapter reads this list directly, so row positions match indexes here.
	 */
	private final ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private final Context mContext;
	/**
	 * True when the adapter must be rebuilt before the next show; addAction and cleanAction() set
	 * it, and populateActions clears it.
	 */
	private boolean mIsDirty;
	private final int mScreenWidth;
	private final int mScreenHeight;

	public MyPopWindow(Context context, int width, int height,
			List<ActionItem> actionItems) {
		mContext = context;
		setFocusable(true);
		setTouchable(true);
		update();
		setOutsideTouchable(true);
		setAnimationStyle(android.R.style.Animation_Dialog);
		mScreenWidth = DeviceUtil.getScreenWidth();
		mScreenHeight = DeviceUtil.getScreenHeight();
		setWidth(width);
		setHeight(height);
		setContentView(LayoutInflater.from(mContext).inflate(R.layout.layout_popwindow, null));
		// The items are copied, so later changes to the caller's list do not reach the popup.
		for (ActionItem actionItem : actionItems) {
			mActionItems.add(actionItem);
		}
		mIsDirty = true;
		// Gives the popup a background drawable that draws nothing, so only the inflated layout is
		// visible.
		ColorDrawable dw = new ColorDrawable(
				Color.argb(0, 0, 0, 0));
		setBackgroundDrawable(dw);
		initUI();
	}

	private void initUI() {
		mListView = (ListView) getContentView().findViewById(
				R.id.popwindow_listview);
		mLayout = (LinearLayout) getContentView().findViewById(
				R.id.popwindow_layout);
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int index, long id) {
						// The popup closes before the listener runs; with no listener, a tap only
						// closes it.
						dismiss();
						if (mItemOnClickListener != null)
							mItemOnClickListener.onItemClick(
									mActionItems.get(index), index);
					}
				});
	}

	public void show(View view, String pos) {
		if (mIsDirty) {
			populateActions();
		}
		showAsDropDown(view);
		// Positions other than "center" and "right" leave the layout background as inflated.
		if ("center".equals(pos)) {
			mLayout.setBackgroundResource(R.drawable.image_popwindod_center);
		} else if ("right".equals(pos)) {
			mLayout.setBackgroundResource(R.drawable.image_popwindod_right);
		}
	}

	private void populateActions() {
		mIsDirty = false;
		mListView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return (int) mActionItems.size();
			}

			public Object getItem(int position) {
				return mActionItems.get(position);
			}

			public long getItemId(int position) {
				return (long) position;
			}

			public View getView(int position, View convertView,
					ViewGroup parent) {
				TextView view = (convertView != null) ? ((TextView) convertView)
						: new TextView(mContext);
				// Styling is applied only to newly created rows, because recycled rows already
				// carry it.
				if (convertView == null) {
					view.setTextColor(mContext.getResources().getColor(
							R.color.text_gray_deep_color));
					view.setTextSize(16);
					view.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					view.setPadding(18, 18, 18, 18);
					view.setSingleLine(true);
				}
				ActionItem action = mActionItems.get(position);
				view.setText(action.mTitle);
				if (action.mDrawable != null) {
					view.setCompoundDrawablePadding(5);
					view.setCompoundDrawablesWithIntrinsicBounds(
							action.mDrawable, null, null, null);
				} else {
					// Clearing the icon stops a recycled row from keeping the previous item's
					// icon.
					view.setCompoundDrawablesWithIntrinsicBounds(
							null, null, null, null);
				}
				return view;
			}
		});
	}

	public void addAction(ActionItem action) {
		if (action != null) {
			mActionItems.add(action);
			mIsDirty = true;
		}
	}

	public void cleanAction() {
		// Clearing an already empty list leaves the flag untouched, which avoids an adapter
		// rebuild.
		if (!mActionItems.isEmpty()) {
			mActionItems.clear();
			mIsDirty = true;
		}
	}

	public void cleanAction(int index) {
		// Out-of-range indexes are ignored.
		if (index >= 0 && index < mActionItems.size()) {
			mActionItems.remove(index);
		}
	}

	public ActionItem getAction(int position) {
		// Returns null instead of throwing for an out-of-range position.
		if (position < 0 || position >= mActionItems.size())
			return null;
		return mActionItems.get(position);
	}

	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		mItemOnClickListener = onItemOnClickListener;
	}

	public static interface OnItemOnClickListener {
		public abstract void onItemClick(ActionItem item, int position);
	}
}
