/*
 * Covers small helpers one case at a time: the amount input filter, the three-level area picker,
 * bean serialization, the body-part list read from an asset, the text viewer started with a
 * string, the sign-in dialog and the guide overlay. Each test builds only the views or beans it
 * needs, with a bare Activity as host where one is required. Callbacks and loops hand their values
 * out through one-element arrays or locals for the assertions.
 */
package com.ixdavex.yjy.pers;

import android.app.Activity;
import android.content.ContextWrapper;
import android.text.SpannedString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.ApplyDrugBean;
import com.ixdavex.yjy.bean.ApplyDrugListBean;
import com.ixdavex.yjy.bean.BodyPartBean;
import com.ixdavex.yjy.bean.CityModel;
import com.ixdavex.yjy.bean.ProvinceModel;
import com.ixdavex.yjy.bean.RegionModel;
import com.ixdavex.yjy.dialog.SignDialog;
import com.ixdavex.yjy.net.AutognosisTask;
import com.ixdavex.yjy.ui.activity.TextViewActivity;
import com.ixdavex.yjy.utils.CashierInputFilter;
import com.ixdavex.yjy.utils.GuideHelper;
import com.ixdavex.yjy.view.GuideView;
import com.ixdavex.yjy.view.PopupPickView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
        // Forces TestServer's class to initialise before any test runs.
        TestServer.url();
    }

    /**
     * Feeds typed text to the filter as if it were inserted at the end of the existing text
     * before, and returns what would end up inserted.
     */
    private static String type(CashierInputFilter f, String before, CharSequence typed) {
        CharSequence out = f.filter(typed, 0, typed.length(), new SpannedString(before), before.length(), before.length());
        // A null from InputFilter.filter means the typed text is accepted unchanged, so null maps
        // back to the typed text; an empty result means the input was refused.
        return out == null ? typed.toString() : out.toString();
    }

    @Test
    public void cashierFilterKeepsTwoDecimalsAndTheIntRange() {
        CashierInputFilter f = new CashierInputFilter();
        assertEquals("5", type(f, "12", "5"));
        assertEquals(".", type(f, "12", "."));
        assertEquals("5", type(f, "12.3", "5"));
        // With two decimals already after the point, a third digit is refused: 12.34 followed by 5
        // gives an empty result.
        assertEquals("", type(f, "12.34", "5"));
        // A second decimal point is refused; 12.3 followed by a point gives an empty result.
        assertEquals("", type(f, "12.3", "."));
        assertEquals("", type(f, "", "."));
        // A keyboard hands over styled text, not a String.
        assertEquals("", type(f, "12.3", new SpannedString(".")));
        // The same refusals must hold when the input is a SpannedString, since a check that only
        // handles String would let these through.
        assertEquals("", type(f, "", new SpannedString(".")));
        assertEquals("", type(f, "12", "a"));
        // Appending 1 to 2147483647, Integer.MAX_VALUE, would leave the int range, so the digit is
        // refused.
        assertEquals("", type(f, "2147483647", "1"));
    }

    /** The province picker set to a province alone starts at that province's first city and region. */
    @Test
    public void pickerSetToAProvinceStartsAtItsFirstCity() {
        List<String> picked = new ArrayList<>();
        // PickHost is both the Context the popup is built from and the listener it reports the
        // picked values to.
        PopupPickView v = new PopupPickView(new PickHost(picked));
        v.initData(Arrays.asList(province("p1", "c11", "c12", "c13"), province("p2", "c21", "c22")));
        ((ViewGroup) ((ViewGroup) v.getContentView().findViewById(R.id.pick2)).getChildAt(0)).getChildAt(2).performClick();
        v.setCurrentValue("p2", "", "");
        v.getContentView().findViewById(R.id.btn_ok).performClick();
        // Expected values follow from province(): p2's first city is c21, and its only region is
        // c21r.
        assertEquals(Arrays.asList("p2", "c21", "c21r"), picked);
    }

    /**
     * Builds a province whose id and name are both id; each listed city also gets its name equal
     * to its id and exactly one region, whose id and name are the city id plus r.
     */
    private static ProvinceModel province(String id, String... cities) {
        ProvinceModel p = new ProvinceModel();
        p.setProvince_id(id);
        p.setProvince_name(id);
        List<CityModel> list = new ArrayList<>();
        for (String c : cities) {
            CityModel city = new CityModel();
            city.setCity_id(c);
            city.setCity_name(c);
            RegionModel r = new RegionModel();
            r.setRegion_id(c + "r");
            r.setRegion_name(c + "r");
            city.setRegions(Collections.singletonList(r));
            list.add(city);
        }
        p.setCitys(list);
        return p;
    }

    /**
     * Extends ContextWrapper around the application so it can be passed where the picker needs a
     * Context, while also receiving its selections.
     */
    private static class PickHost extends ContextWrapper implements PopupPickView.OnItemSelectedListener {
        final List<String> picked;

        PickHost(List<String> picked) {
            super(RuntimeEnvironment.getApplication());
            this.picked = picked;
        }

        @Override
        public void onItemSelected(String pick1, String pick2, String pick3, String pick1Value, String pick2Value, String pick3Value) {
            // Records only the value arguments, in order; because province() sets names equal to
            // ids, the assertion cannot tell names and ids apart.
            picked.addAll(Arrays.asList(pick1Value, pick2Value, pick3Value));
        }
    }

    /** A drug application with its drugs can be serialized, as the app hands beans between screens. */
    @Test
    public void drugApplicationWithDrugsSerializes() throws Exception {
        ApplyDrugListBean bean = new ApplyDrugListBean();
        ApplyDrugBean drug = new ApplyDrugBean();
        drug.setDrug_id("dr1");
        bean.setList(Collections.singletonList(drug));
        // ObjectOutputStream throws NotSerializableException if the bean or any object it holds
        // cannot be serialized, so the test passes simply by not throwing.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(bean);
    }

    @Test
    public void bodyPartsComeFromTheAsset() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The one-element array lets the anonymous callback hand its list out to the assertions.
        @SuppressWarnings("unchecked") List<BodyPartBean>[] parts = new List[1];
        AutognosisTask.getBodyPart(a, new ApiCallBack2<List<BodyPartBean>>(a) {
            @Override
            public void onMsgSuccess(List<BodyPartBean> param) {
                parts[0] = param;
            }
        });
        // The task delivers its list through the callback, so the test settles until the callback
        // has run.
        settleUntil(() -> parts[0] != null);
        // The asset yields three parts, and the first is the head with its pressed-state icon
        // resource.
        assertEquals(3, parts[0].size());
        assertEquals("头部", parts[0].get(0).getPartName());
        assertEquals(R.drawable.icon_part_head_press, parts[0].get(0).getSelectImg());
    }

    @Test
    public void scanResultViewerShowsTheText() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // startActivity only records an intent carrying the text; the viewer is then built from
        // that intent, because Robolectric does not launch the recorded activity itself.
        TextViewActivity.startActivity(from, "https://example.org/code/42");
        TextViewActivity v = Robolectric.buildActivity(TextViewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("https://example.org/code/42", ((TextView) v.findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void signDialogShowsItsTitleAndCloseOnTap() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // buildDialog shows the dialog, which is why getLatestDialog on the next line finds it.
        new SignDialog(a).buildDialog("签到成功", "获得10积分");
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(findText(d.getWindow().getDecorView(), "获得10积分"));
        // Tapping the dialog's background area is expected to dismiss it.
        d.findViewById(R.id.ll_bg).performClick();
        assertTrue(!d.isShowing());
    }

    @Test
    public void guideOverlaysTheWindowUntilTapped() {
        // visible() attaches the window, so the guide has a decor view to add its overlay to.
        Activity a = Robolectric.buildActivity(Activity.class).setup().visible().get();
        View target = new View(a);
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(target, 100, 100);
        new GuideHelper(a).showHealthDocGuide(target);
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        GuideView guide = null;
        // Scans the decor's direct children for the overlay; if several GuideViews were present,
        // the last one would be kept.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) guide = (GuideView) decor.getChildAt(i);
        }
        assertNotNull(guide);
        guide.performClick();
        // A tap removes the overlay from the decor, leaving it with no parent.
        assertNull(guide.getParent());
    }
}
