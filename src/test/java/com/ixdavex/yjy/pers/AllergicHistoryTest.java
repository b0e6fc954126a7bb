/*
 * Tests the allergy history screen against the test server for two signed-in patients. open builds
 * and shows the activity and lets pending work run, and swipeLeft sends a finger-like drag across
 * a list row to open its swipe menu. One test taps add with no text and checks the toast and that
 * no row is stored. The other adds an entry, swipes it away through the delete and confirm
 * buttons, and opens a new screen to check the server no longer lists it. The server rows are
 * looked up by patientId, which the assertions expect to be the account id prefixed with p.
 */
package com.ixdavex.yjy.pers;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshSwipemenuListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.AllergicHistoryAdapter;
import com.ixdavex.yjy.ui.activity.persioncenter.AllergicHistoryActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

import static com.ixdavex.yjy.pers.PersTestSupport.signIn;
import static host.Screens.clickText;
import static host.Screens.field;
import static host.Screens.settle;
import static host.Screens.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.TestServer.rows;

/** Job 58: the allergy history, added and swiped away. */
@RunWith(RobolectricTestRunner.class)
public class AllergicHistoryTest {
    static {
        TestServer.url();
    }

    private static AllergicHistoryActivity open() {
        // visible() attaches the window so views are laid out with real sizes, which swipeLeft
        // needs to compute its touch points.
        AllergicHistoryActivity a = Robolectric.buildActivity(AllergicHistoryActivity.class).setup().visible().get();
        // Lets the first list load finish before the test touches the screen.
        settle(400);
        return a;
    }

    /** Drags a row of the list to the left, as a finger would. */
    private static void swipeLeft(ListView list, View row) {
        // The touch starts at the row's vertical middle, 10 pixels in from the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The drag moves 100 and then 300 pixels left over 150 ms and lifts at the far point, so
        // the list sees a horizontal swipe and not a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - 300, y, 0));
        // Advancing the main looper by 50 ms runs work posted by the gesture before the menu
        // button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void blankEntryIsRefused() {
        // Each test uses its own account, which keeps the two tests' rows apart on the server.
        signIn("al58a", "13700000158");
        AllergicHistoryActivity a = open();
        a.findViewById(R.id.layout_add).performClick();
        assertEquals("请输入过敏史", ShadowToast.getTextOfLatestToast());
        // Settling gives any request time to complete, so a zero row count shows that nothing was
        // stored.
        settle(400);
        assertEquals(0, rows("allergies", "patientId", "pal58a").size());
    }

    @Test
    public void allergyAddedThenSwipedAwayIsGoneFromTheNextList() {
        signIn("al58", "13700000058");
        AllergicHistoryActivity a = open();
        ((EditText) a.findViewById(R.id.et_allergic)).setText("青霉素");
        a.findViewById(R.id.layout_add).performClick();
        AllergicHistoryAdapter adapter = field(a, "adapter");
        settleUntil(() -> adapter.getCount() == 1);
        assertEquals(1, rows("allergies", "patientId", "pal58").size());

        PullToRefreshSwipemenuListView pull = (PullToRefreshSwipemenuListView) a.findViewById(R.id.listview);
        SwipeMenuListView list = (SwipeMenuListView) pull.getRefreshableView();
        // List rows are laid out after the adapter updates; the first child after the header views
        // is the added entry.
        settleUntil(() -> list.getChildCount() > list.getHeaderViewsCount());
        swipeLeft(list, list.getChildAt(list.getHeaderViewsCount()));
        // The swipe reveals the delete button, and confirming the dialog that follows sends the
        // delete.
        clickText(a, "删除");
        clickText(a, "确定");
        settleUntil(() -> adapter.getCount() == 0);
        assertEquals(0, rows("allergies", "patientId", "pal58").size());

        // A new screen loads the list from the server again, so an empty list here shows the
        // delete was stored and not only removed from the screen.
        AllergicHistoryActivity again = open();
        AllergicHistoryAdapter next = field(again, "adapter");
        settle(400);
        assertEquals(0, next.getCount());
    }
}
