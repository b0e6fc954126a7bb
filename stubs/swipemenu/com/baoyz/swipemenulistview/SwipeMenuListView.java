/*
 * Stand-in for baoyz swipemenulistview (not served by any registry here). A ListView whose rows
 * each carry a menu built by the SwipeMenuCreator: dragging a row to the left shows its menu
 * buttons at the row's end (and closes any other open row), dragging it to the right hides them
 * again, and a tap on a button reports the row's position in the app's adapter, the menu and the
 * button's index to the OnMenuItemClickListener, then closes the menu. Written from the app's
 * callers only.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that shows a row's creator-built menu buttons at the row's end when the row is
 * dragged left, and hides them when it is dragged right. Unlike the library, the menu does not
 * follow the finger or slide into place: it simply appears or disappears once a mostly horizontal
 * drag passes the touch slop.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private MenuAdapter menuAdapter;
    private final int touchSlop;
    private float downX, downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        if (menuAdapter != null) menuAdapter.notifyDataSetChanged();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return swiping || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (swiping) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                swiping = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Opens or closes the touched row's menu once a horizontal drag passes the touch slop. */
    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY) - getHeaderViewsCount();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (!swiping && menuAdapter != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                        && downPosition >= 0 && downPosition < menuAdapter.getCount()) {
                    swiping = true;
                    menuAdapter.openPosition = dx < 0 ? downPosition : INVALID_POSITION;
                    menuAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /** Wraps each row of the app's adapter in a line holding the row and its (hidden) menu. */
    private class MenuAdapter extends BaseAdapter {
        final ListAdapter inner;
        int openPosition = INVALID_POSITION;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    openPosition = INVALID_POSITION;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    openPosition = INVALID_POSITION;
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row = convertView instanceof LinearLayout && convertView.getTag() == this
                    ? (LinearLayout) convertView : null;
            View oldContent = row == null ? null : row.getChildAt(0);
            if (row == null) {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setTag(this);
            }
            View content = inner.getView(position, oldContent, row);
            row.removeAllViews();
            row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (menuCreator != null) {
                final SwipeMenu menu = new SwipeMenu(parent.getContext());
                menuCreator.create(menu);
                LinearLayout buttons = new LinearLayout(parent.getContext());
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    final int index = i;
                    SwipeMenuItem item = menu.getMenuItems().get(i);
                    TextView button = new TextView(parent.getContext());
                    button.setText(item.getTitle());
                    button.setGravity(Gravity.CENTER);
                    if (item.getTitleSize() > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                    button.setTextColor(item.getTitleColor());
                    button.setBackground(item.getBackground());
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPosition = INVALID_POSITION;
                            if (onMenuItemClickListener != null) {
                                // The listener's boolean result is ignored and the menu always
                                // closes after a tap, whereas the library keeps the menu open when
                                // the listener returns true.
                                onMenuItemClickListener.onMenuItemClick(position, menu, index);
                            }
                            notifyDataSetChanged();
                        }
                    });
                    buttons.addView(button, new LinearLayout.LayoutParams(
                            item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                buttons.setVisibility(position == openPosition ? VISIBLE : GONE);
                row.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return row;
        }
    }
}
