/*
 * Drives a minimal BaseTitleActivity subclass through Robolectric and checks the title bar, where
 * the subclass's layout lands, the order of the init hooks and the back button's result.
 */
package com.ixdavex.bybaselib.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A BaseTitleActivity subclass shows its title in the bar and its own layout below it, runs its
 * init steps in order after the layout is set, and the back button finishes with the code set.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseTitleActivityTest {

    /**
     * Public and static so Robolectric can create it; each hook only appends to steps, so the test
     * can read the call order.
     */
    public static class TitledActivity extends BaseTitleActivity {
        final List<String> steps = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_user_info_tips);
            setTopTxt("我的标题");
        }

        @Override
        public void initView() {
            // Records true only if the subclass's layout is already in place when initView runs.
            steps.add("initView:" + (findViewById(R.id.btn_confirm) != null));
        }

        @Override
        public void initListener() {
            steps.add("initListener");
        }

        @Override
        public void initData() {
            steps.add("initData");
        }

        @Override
        public void requestDataFromNet() {
            steps.add("requestDataFromNet");
        }
    }

    @Test
    public void showsTitleAndContentAndRunsInitSteps() {
        // setup() takes the activity through create, start and resume, so every init hook has run
        // by now.
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();

        TextView title = (TextView) activity.findViewById(R.id.top_txt);
        assertEquals("我的标题", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());

        ViewGroup content = (ViewGroup) activity.findViewById(R.id.content_rv);
        View button = activity.findViewById(R.id.btn_confirm);
        assertNotNull(button);
        // The button sits two levels below content_rv, so the subclass's layout was put inside
        // that container rather than replacing the bar.
        assertSame(content, ((View) button.getParent()).getParent());
        // The right-hand text stays hidden when the subclass sets none.
        assertEquals(View.GONE, activity.findViewById(R.id.right_txt).getVisibility());

        assertEquals("[initView:true, initListener, initData, requestDataFromNet]", activity.steps.toString());
    }

    @Test
    public void backButtonFinishesWithTheCodeSet() {
        ActivityController<TitledActivity> controller = Robolectric.buildActivity(TitledActivity.class).setup();
        TitledActivity activity = controller.get();
        // Set before the click, so the result code read below is the one the back button finished
        // with.
        activity.setBackCode(Activity.RESULT_OK);
        activity.getBackBtn().performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
