/*
 * Hosts each widget in a bare Robolectric activity and drives time and input by hand. The gallery
 * test starts a three-page banner with dots and advances the main looper past the switch interval
 * twice, checking the page and the focused dot. It then finishes the scroll and taps whichever
 * page sits at the scroll origin. The list test lays out a two-item horizontal list at a fixed
 * size and sends a down and an up onto the second child.
 */
package com.ixdavex.bybaselib.view;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdavex.bybaselib.R;
import com.ixdavex.bybaselib.util.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's widgets: the banner turns its pages by itself and moves its dots, a tap on it
 * reports the page; the horizontal doctor list reports a tapped item's position and id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryAndHorizontalListTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Gives every test a resumed activity, and initialises the shared image loader only if no
        // earlier test has.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        }
    }

    @Test
    public void galleryTurnsPagesOnTimerAndReportsTaps() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        MyPagerGalleryView gallery = new MyPagerGalleryView(activity);
        LinearLayout dots = new LinearLayout(activity);
        // A fixed 480 by 200 size gives the pages a width to scroll by.
        root.addView(gallery, new LinearLayout.LayoutParams(480, 200));
        root.addView(dots);
        activity.setContentView(root);

        // The 5000 passed here pairs with the 5100 ms steps below, each of which is expected to
        // turn exactly one page.
        gallery.start(activity, new String[]{"http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png", "http://127.0.0.1:1/c.png"},
                null, 5000, dots, R.drawable.dot_focused, R.drawable.dot_normal, null, null);
        final List<Integer> taps = new ArrayList<Integer>();
        gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int curIndex) {
                taps.add(curIndex);
            }
        });
        gallery.startTimer();
        // Runs the tasks already due on the main looper without moving the clock, so the three
        // dots exist but no page has turned yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, dots.getChildCount());
        assertEquals(0, gallery.getCurrentItem());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(1, gallery.getCurrentItem());
        // Checks that the second dot now shows the focused drawable, by the resource it was
        // created from.
        assertEquals(shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId(), R.drawable.dot_focused);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(2, gallery.getCurrentItem());
        // Lets the page slide finish (nothing draws here, so the scroll is stepped by hand).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // computeScroll applies the scroller's position, which drawing would normally do. After
        // it, the page whose left edge equals scrollX is the one on screen, and only that page is
        // clicked, so the report must be 2.
        gallery.computeScroll();
        for (int i = 0; i < gallery.getChildCount(); i++) {
            View page = gallery.getChildAt(i);
            if (page.getLeft() - gallery.getScrollX() == 0) {
                page.performClick();
            }
        }
        assertEquals("[2]", taps.toString());
    }

    @Test
    public void horizontalListReportsTappedItem() {
        HorizontalListView list = new HorizontalListView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 120));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
        adapter.add("张医生");
        adapter.add("李医生");
        list.setAdapter(adapter);
        // An explicit measure and layout pass places the children now, so both adapter items exist
        // as children before the count is checked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 120);
        assertEquals(2, list.getChildCount());

        final List<String> clicks = new ArrayList<String>();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicks.add(position + ":" + id);
            }
        });
        View second = list.getChildAt(1);
        // Five pixels inside the second child's left edge and 20 down in the 120-high list, so the
        // touch falls on item 1.
        float x = second.getLeft() + 5;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x, 20, 0));
        // The down and up are 20 ms apart at one point, which makes a tap, and idling lets any
        // posted click work run; ArrayAdapter ids equal positions, hence 1:1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[1:1]", clicks.toString());
    }
}
