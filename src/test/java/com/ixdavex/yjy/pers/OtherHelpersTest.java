package com.ixdavex.yjy.pers;

import android.app.Activity;
import android.text.SpannedString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.BodyPartBean;
import com.ixdavex.yjy.dialog.SignDialog;
import com.ixdavex.yjy.net.AutognosisTask;
import com.ixdavex.yjy.ui.activity.TextViewActivity;
import com.ixdavex.yjy.utils.CashierInputFilter;
import com.ixdavex.yjy.utils.GuideHelper;
import com.ixdavex.yjy.view.GuideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.TestServer;

import static host.Screens.findText;
import static host.Screens.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 71, 80 and 81: the self-diagnosis body parts, the scan-result viewer and the helpers no screen uses. */
@RunWith(RobolectricTestRunner.class)
public class OtherHelpersTest {
    static {
        TestServer.url();
    }

    private static String type(CashierInputFilter f, String before, CharSequence typed) {
        CharSequence out = f.filter(typed, 0, typed.length(), new SpannedString(before), before.length(), before.length());
        return out == null ? typed.toString() : out.toString();
    }

    @Test
    public void cashierFilterKeepsTwoDecimalsAndTheIntRange() {
        CashierInputFilter f = new CashierInputFilter();
        assertEquals("5", type(f, "12", "5"));
        assertEquals(".", type(f, "12", "."));
        assertEquals("5", type(f, "12.3", "5"));
        assertEquals("", type(f, "12.34", "5"));
        assertEquals("", type(f, "12.3", "."));
        assertEquals("", type(f, "", "."));
        // A keyboard hands over styled text, not a String.
        assertEquals("", type(f, "12.3", new SpannedString(".")));
        assertEquals("", type(f, "", new SpannedString(".")));
        assertEquals("", type(f, "12", "a"));
        assertEquals("", type(f, "2147483647", "1"));
    }

    @Test
    public void bodyPartsComeFromTheAsset() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        @SuppressWarnings("unchecked") List<BodyPartBean>[] parts = new List[1];
        AutognosisTask.getBodyPart(a, new ApiCallBack2<List<BodyPartBean>>(a) {
            @Override
            public void onMsgSuccess(List<BodyPartBean> param) {
                parts[0] = param;
            }
        });
        settleUntil(() -> parts[0] != null);
        assertEquals(3, parts[0].size());
        assertEquals("头部", parts[0].get(0).getPartName());
        assertEquals(R.drawable.icon_part_head_press, parts[0].get(0).getSelectImg());
    }

    @Test
    public void scanResultViewerShowsTheText() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TextViewActivity.startActivity(from, "https://example.org/code/42");
        TextViewActivity v = Robolectric.buildActivity(TextViewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("https://example.org/code/42", ((TextView) v.findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void signDialogShowsItsTitleAndCloseOnTap() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        new SignDialog(a).buildDialog("签到成功", "获得10积分");
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(findText(d.getWindow().getDecorView(), "获得10积分"));
        d.findViewById(R.id.ll_bg).performClick();
        assertTrue(!d.isShowing());
    }

    @Test
    public void guideOverlaysTheWindowUntilTapped() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().visible().get();
        View target = new View(a);
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(target, 100, 100);
        new GuideHelper(a).showHealthDocGuide(target);
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        GuideView guide = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) guide = (GuideView) decor.getChildAt(i);
        }
        assertNotNull(guide);
        guide.performClick();
        assertNull(guide.getParent());
    }
}
