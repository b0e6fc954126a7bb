/*
 * Stand-in for bigkoo pickerview's WheelView (not served by any registry here). A scrolling column
 * that shows the adapter's items, marks the current one, and on a tap makes the tapped item current
 * and reports its index to the OnItemSelectedListener. Written from the app's callers only.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * Shows the adapter's items as a vertical list of tappable TextViews, greys every item but the
 * current one, and scrolls the current one to the middle. The library's WheelView is a
 * custom-drawn wheel that picks whichever item settles in its centre when a drag or fling stops.
 * Here the selection changes only on a tap or a call to setCurrentItem, and scrolling by hand
 * selects nothing.
 */
public class WheelView extends ScrollView {
    private final LinearLayout column;
    private WheelAdapter adapter;
    private int currentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the adapter's items; null shows none. The current item is kept inside the new range. */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        column.removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemsCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(String.valueOf(adapter.getItem(i)));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            item.setPadding(0, pad, 0, pad);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(index);
                    }
                }
            });
            column.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        mark();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        mark();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** The current item as text, or "" when there is none. */
    public String getCurrentValue() {
        Object item = adapter == null ? null : adapter.getItem(currentItem);
        return item == null ? "" : String.valueOf(item);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private void mark() {
        for (int i = 0; i < column.getChildCount(); i++) {
            TextView item = (TextView) column.getChildAt(i);
            item.setSelected(i == currentItem);
            item.setTextColor(i == currentItem ? Color.BLACK : Color.GRAY);
            item.setBackgroundColor(i == currentItem ? Color.parseColor("#FFE8E8E8") : Color.TRANSPARENT);
        }
        if (currentItem < column.getChildCount()) {
            final View target = column.getChildAt(currentItem);
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, Math.max(0, target.getTop() - getHeight() / 2 + target.getHeight() / 2));
                }
            });
        }
    }
}
