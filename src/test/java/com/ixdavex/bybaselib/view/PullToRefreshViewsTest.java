/*
 * Builds the library's pull-to-refresh list and alert sheet inside a bare activity and checks
 * their visible state after each step. listWith wires a refresh listener that appends to calls,
 * fills an ArrayAdapter and lays the view out at 480 by 800, and drag feeds a down, moves and an
 * up through dispatchTouchEvent. The empty-view test goes from empty through the loading and
 * no-data panels, then a pull-down, then one added item. The alert test shows the sheet twice and
 * records the position each pressed button reports.
 */
package com.ixdavex.bybaselib.view;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixdavex.bybaselib.R;
import com.ixdavex.bybaselib.myenum.EmptyModelType;
import com.ixdavex.bybaselib.view.alertView.AlertOnItemClickListener;
import com.ixdavex.bybaselib.view.alertView.MyAlertView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import host.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the list screens rest on: the empty view stands in the list's place while the adapter
 * is empty and shows the panel asked for; MyAlertView reports button positions (cancel -1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshViewsTest {

    private Activity activity;
    /**
     * Records which refresh callbacks fired; JUnit makes a new test instance for each test, so the
     * list starts empty every time.
     */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private MyPullToRefreshListView listWith(String... items) {
        MyPullToRefreshListView plv = new MyPullToRefreshListView(activity);
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
        for (String item : items) {
            adapter.add(item);
        }
        plv.setAdapter(adapter);
        activity.setContentView(plv, new ViewGroup.LayoutParams(480, 800));
        layout(plv);
        return plv;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * The first value is the down point, the rest are moves 10 ms apart, and the up repeats the
     * last value. For example, drag(plv, 100, 130, 200, 300, 400) goes down at y 100, moves
     * through 130, 200, 300 and 400 by 40 ms and lifts at 400 at 50 ms, with x fixed at 100.
     */
    private static void drag(View view, float... ys) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * ys.length, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    @Test
    public void emptyViewStandsInForAnEmptyListAndShowsTheAskedPanel() {
        MyPullToRefreshListView plv = listWith();
        // The empty view is taken as the parent of its data panel, so the same view can be checked
        // both before and after items arrive.
        View empty = (View) plv.findViewById(R.id.empty_layout_data).getParent();
        ListView list = plv.getRefreshableView();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Loading swaps the panels: the loading panel is shown and the data panel hidden.
        plv.setIsLoading();
        assertEquals(View.VISIBLE, plv.findViewById(R.id.empty_layout_loading).getVisibility());
        assertEquals(View.GONE, plv.findViewById(R.id.empty_layout_data).getVisibility());

        // The no-data call hides the loading panel again and puts the given text in the data
        // panel.
        plv.setShowContent(EmptyModelType.NODATA, "没有医生", 0);
        assertEquals(View.GONE, plv.findViewById(R.id.empty_layout_loading).getVisibility());
        assertEquals(View.VISIBLE, plv.findViewById(R.id.empty_layout_data).getVisibility());
        assertEquals("没有医生", ((TextView) plv.findViewById(R.id.empty_layout_data_tv)).getText().toString());

        // An empty list can still be pulled down to refresh.
        drag(plv, 100, 130, 200, 300, 400);
        assertEquals("[down]", calls.toString());

        @SuppressWarnings("unchecked")
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) list.getAdapter();
        // Adding an item makes the adapter notify its observers, which alone turns the list
        // visible again and hides the empty view, with no further layout pass.
        adapter.add("a");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void alertViewReportsButtonPositionsAndCancelAsMinusOne() {
        final List<Integer> positions = new ArrayList<Integer>();
        AlertOnItemClickListener listener = new AlertOnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                positions.add(position);
            }
        };
        // Positions count across the two button arrays in order (删除 0, 拍照 1, 从相册中选择 2), and the
        // cancel button reports -1.
        MyAlertView sheet = new MyAlertView(null, null, "取消", new String[]{"删除"}, new String[]{"拍照", "从相册中选择"},
                activity, MyAlertView.Style.ActionSheet, listener);
        sheet.show();
        assertTrue(sheet.isShowing());
        // The sheet's buttons are found under the activity's content frame.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        Screens.clickText(content, "从相册中选择");
        assertEquals("[2]", positions.toString());
        // Idling a second lets the dismissal finish before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(sheet.isShowing());

        // The same sheet is shown again after its dismissal and keeps its listener, so the cancel
        // press appends to the earlier list.
        sheet.show();
        Screens.clickText(content, "取消");
        assertEquals("[2, -1]", positions.toString());
    }
}
