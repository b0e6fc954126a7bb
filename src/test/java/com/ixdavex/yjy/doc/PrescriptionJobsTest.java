/*
 * Checks the prescription list, its pending and taken detail screens, and the two drugstore
 * pickers under Robolectric. Each test signs in a patient of its own and writes prescription rows
 * for that patient's phone number through the prescription helper. It then starts a screen and
 * waits on its adapter or texts for the server's answer. Picking a drugstore takes three steps: a
 * row click, then the confirm dialog's btn_confirm, then a result code the test reads through the
 * activity's shadow.
 */
package com.ixdavex.yjy.doc;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.ChooseDrugstoreAdapter;
import com.ixdavex.yjy.adapter.ChufangInfoDrugstoreAdapter;
import com.ixdavex.yjy.adapter.ChufangListAdapter;
import com.ixdavex.yjy.bean.DrugStoreInfo;
import com.ixdavex.yjy.ui.activity.chufang.ChooseDrugstoreActivity;
import com.ixdavex.yjy.ui.activity.chufang.ChuFangListActivity;
import com.ixdavex.yjy.ui.activity.chufang.ChufangInfoActivityDaiquyao;
import com.ixdavex.yjy.ui.activity.chufang.ChufangInfoActivityYiquyao;
import com.ixdavex.yjy.ui.activity.chufang.SearchDrugstoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Screens;
import server.TestServer;

import static com.ixdavex.yjy.doc.DocTestSupport.signIn;
import static host.Screens.clickItem;
import static host.Screens.field;
import static host.Screens.start;
import static host.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.TestServer.addRow;
import static server.TestServer.json;

/** Jobs 37–40: prescriptions, their detail screens and choosing a drugstore. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionJobsTest {

    static {
        // Runs once when the class is loaded, before the first test of the class talks to
        // TestServer.
        TestServer.url();
    }

    @After
    public void closeScreens() {
        // Runs after every test, whether it passed or failed, so screens from one test are not
        // still open in the next.
        Screens.closeAll();
    }

    /** A prescription of this test's patient, with one drug. */
    private static void prescription(String id, String phone, String status, String created, String until, String captcha) {
        // drugstoreId and takeDrugDate start empty, so no drugstore is set until a test chooses
        // one, as job 39 does.
        JsonObject p = json("prescriptionId", id, "patientPhoneNo", phone, "status", status, "disease", "诊断" + id,
                "doctorId", "d1001", "doctorName", "王建国", "hospName", "市第一人民医院", "deptName", "内科",
                "createDatetime", created, "invalidDate", until, "captcha", captcha, "fee", "12.00",
                "drugstoreId", "", "takeDrugDate", "");
        JsonArray drugs = new JsonArray();
        // Exactly one drug, which the pending detail screen counts as "1种".
        drugs.add(json("genericName", "阿莫西林胶囊", "spec", "0.25g*24粒", "usageDosage", "口服，一次2粒，一日三次", "amount", "1盒"));
        p.add("drugs", drugs);
        // The row is stored as built, drug list included, under "drugs".
        addRow("prescriptions", p);
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Job 37: the list shows each prescription with its status text; the pickup code only on pending ones. */
    @Test
    public void job37_listShowsStatusText() {
        signIn("pdoc37", "13700000037", "王五", "");
        // Rows are created one day apart and written newest first. Each stored status word maps to
        // a different label: "未选店" with a far-off valid-until date shows as 待取药, "已取药" stays 已取药,
        // and "有效" with a valid-until date already past shows as 已失效.
        prescription("rxd371", "13700000037", "未选店", "2026-12-05 09:00:00", "2099-12-31", "370001");
        prescription("rxd372", "13700000037", "已取药", "2026-12-04 09:00:00", "2026-12-11", "370002");
        prescription("rxd373", "13700000037", "有效", "2026-12-03 09:00:00", "2020-01-01", "370003");
        ChuFangListActivity a = start(ChuFangListActivity.class, intent(ChuFangListActivity.class));
        final ChufangListAdapter adapter = field(a.getSupportFragmentManager().findFragmentById(R.id.fl_content), "adapter");
        // Polls until all three rows have reached the adapter.
        waitUntil("prescriptions", () -> adapter.getCount() == 3);
        ListView list = ((MyPullToRefreshListView) a.findViewById(R.id.plv)).getRefreshableView();
        String[] statuses = new String[3];
        boolean[] codeShown = new boolean[3];
        for (int i = 0; i < 3; i++) {
            // Builds each row's view straight from the adapter, so all three are read whether or
            // not the list has laid them out.
            View row = adapter.getView(i, null, list);
            statuses[i] = ((TextView) row.findViewById(R.id.tv_chufang_status)).getText().toString();
            // A row counts as showing its pickup code only when its ll_quyao box is VISIBLE.
            codeShown[i] = row.findViewById(R.id.ll_quyao).getVisibility() == View.VISIBLE;
        }
        // Newest first; a pending one past its valid-until date has lapsed.
        assertEquals("[待取药, 已取药, 已失效]", java.util.Arrays.toString(statuses));
        assertEquals("[true, false, false]", java.util.Arrays.toString(codeShown));
        // 370001 is the captcha of the pending row, the pickup code that must appear on screen.
        assertTrue(Screens.texts(a).contains("370001"));
    }

    /** Job 38: a pending prescription opens the pending detail with its pickup code; a taken one the taken detail. */
    @Test
    public void job38_pendingOpensDaiquyaoWithPickupCode() {
        signIn("pdoc38", "13700000038", "王五", "");
        // Status "未取药" also counts as pending, like "未选店" in job 37.
        prescription("rxd381", "13700000038", "未取药", "2026-12-05 09:00:00", "2099-12-31", "380001");
        prescription("rxd382", "13700000038", "已取药", "2026-12-04 09:00:00", "2026-12-11", "380002");
        ChuFangListActivity a = start(ChuFangListActivity.class, intent(ChuFangListActivity.class));
        // The pending row's captcha appearing in the screen's texts shows the list has loaded.
        waitUntil("prescriptions", () -> Screens.texts(a).contains("380001"));
        ListView list = ((MyPullToRefreshListView) a.findViewById(R.id.plv)).getRefreshableView();

        // Row 0 is the newer, pending prescription.
        clickItem(list, 0);
        Intent next = Screens.nextStarted();
        assertEquals(ChufangInfoActivityDaiquyao.class.getName(), next.getComponent().getClassName());
        assertEquals("rxd381", next.getStringExtra("prescription_id"));
        // Starts the detail with the captured intent, so its prescription_id comes from the list.
        ChufangInfoActivityDaiquyao detail = start(ChufangInfoActivityDaiquyao.class, next);
        final TextView code = (TextView) detail.findViewById(R.id.tv_quyaoCode);
        waitUntil("detail", () -> "380001".equals(code.getText().toString()));
        assertEquals("待取药", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("1种", ((TextView) detail.findViewById(R.id.tv_drugType)).getText().toString());

        // The list screen is still open, so its second row, the taken prescription, can be clicked
        // after the detail was started.
        clickItem(list, 1);
        assertEquals(ChufangInfoActivityYiquyao.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /** Job 39: choosing a drugstore for a prescription (nearest first) shows it on the detail after reopening. */
    @Test
    public void job39_chosenDrugstoreShowsOnDetail() {
        signIn("pdoc39", "13700000039", "王五", "");
        // Sets the patient's longitude and latitude before the picker opens; the picker is
        // expected to list the store nearest this point first.
        UserDao.setLng("120.2");
        UserDao.setLat("30.21");
        prescription("rxd391", "13700000039", "未选店", "2026-12-05 09:00:00", "2099-12-31", "390001");
        ChooseDrugstoreActivity a = start(ChooseDrugstoreActivity.class,
                intent(ChooseDrugstoreActivity.class).putExtra("drugsid", "").putExtra("prescription_id", "rxd391"));
        final ChooseDrugstoreAdapter adapter = field(a, "adapter");
        waitUntil("drugstores", () -> adapter.getCount() > 0);
        DrugStoreInfo nearest = adapter.getItem(0);
        assertEquals("百姓平价药房（滨江店）", nearest.getdrugstore_name());

        clickItem(((MyPullToRefreshListView) a.findViewById(R.id.plv)).getRefreshableView(), 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The row click only opens a confirm dialog; nothing is chosen until its btn_confirm is
        // clicked.
        confirm.getWindow().findViewById(R.id.btn_confirm).performClick();
        // Saving goes through the server, so the test waits for the screen to finish before
        // reading the toast and result code.
        waitUntil("drugstore saved", a::isFinishing);
        assertEquals("选择药店成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ChooseDrugstoreActivity.RESULTCODE, shadowOf(a).getResultCode());

        // A fresh detail screen loads the prescription again, and its drugstore adapter should now
        // hold the chosen store.
        ChufangInfoActivityDaiquyao detail = start(ChufangInfoActivityDaiquyao.class,
                intent(ChufangInfoActivityDaiquyao.class).putExtra("prescription_id", "rxd391"));
        final ChufangInfoDrugstoreAdapter stores = field(detail, "adapter");
        waitUntil("detail", () -> stores.getCount() > 0);
        assertEquals("百姓平价药房（滨江店）", stores.getItem(0).getName());
    }

    /** Job 40: the screen opens on the nearby drugstores; a word of a name finds one, which comes back to the caller. */
    @Test
    public void job40_searchFindsDrugstoreByName() {
        signIn("pdoc40", "13700000040", "王五", "");
        SearchDrugstoreActivity a = start(SearchDrugstoreActivity.class, intent(SearchDrugstoreActivity.class));
        final ChooseDrugstoreAdapter adapter = field(a, "adapter");
        // More than one row shows the unfiltered nearby list loaded before the search narrows it.
        waitUntil("first page", () -> adapter.getCount() > 1);
        EditText search = (EditText) a.findViewById(R.id.edt_search);
        search.requestFocus();
        shadowOf(a).setCurrentFocus(search); // Robolectric's activity reports only what it is told has focus
        // One word of a store name is enough to narrow the list to a single store.
        search.setText("同心");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("search result", () -> adapter.getCount() == 1);
        assertEquals("同心堂药店（体育场路店）", adapter.getItem(0).getdrugstore_name());

        clickItem(((MyPullToRefreshListView) a.findViewById(R.id.plv)).getRefreshableView(), 0);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_confirm).performClick();
        // Read straight after the confirm click with no wait, so the result must already be set by
        // that click.
        assertEquals(SearchDrugstoreActivity.RESULTCODE, shadowOf(a).getResultCode());
        // The picked store comes back whole as a serializable DrugStoreInfo extra, identified by
        // its drugstore id.
        DrugStoreInfo picked = (DrugStoreInfo) shadowOf(a).getResultIntent().getSerializableExtra("DrugStoreInfo");
        assertEquals("ds02", picked.getdrugstore_id());
    }
}
