/*
 * Drives the doctor, department, hospital and city screens under Robolectric against TestServer.
 * Each test seeds rows or a session, starts a screen with Screens.start, then polls its adapter
 * with waitUntil until the server's answer has arrived. Assertions read the adapter's items or the
 * screen's texts. Clicks are checked through the intent Screens.nextStarted reports, or through
 * the result a picking screen sets. Tests that need a patient of their own sign in through
 * DocTestSupport.signIn with ids of their own, and the chat helper writes that patient's messages
 * straight into the chats table.
 */
package com.ixdavex.yjy.doc;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.AppointDoctorSearchAdapterV2;
import com.ixdavex.yjy.adapter.ConsultDoctorListAdapter;
import com.ixdavex.yjy.adapter.DepartmentListAdapter;
import com.ixdavex.yjy.adapter.DeptAdapterV2;
import com.ixdavex.yjy.adapter.DoctorListDeptAdapter;
import com.ixdavex.yjy.adapter.HospitalListAdapter;
import com.ixdavex.yjy.adapter.SelectCityAdapter;
import com.ixdavex.yjy.adapter.TuiJianDoctorListAdapter;
import com.ixdavex.yjy.bean.DoctorListBean;
import com.ixdavex.yjy.bean.SelectCityBean;
import com.ixdavex.yjy.bean.StarDoctorBean;
import com.ixdavex.yjy.ui.activity.ChatActivity;
import com.ixdavex.yjy.ui.activity.chufang.ChuFangListActivity;
import com.ixdavex.yjy.ui.activity.doctor.ConsultDoctorListActivity;
import com.ixdavex.yjy.ui.activity.doctor.DoctorDetailActivity;
import com.ixdavex.yjy.ui.activity.doctor.DoctorListDeptActivity;
import com.ixdavex.yjy.ui.activity.doctor.TuiJianDoctorListActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.DepartmentListActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.DeptListActivityV2;
import com.ixdavex.yjy.ui.activity.persioncenter.HospitalListActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.SelectCityActivity;
import com.ixdavex.yjy.ui.fragment.MyDoctorFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import host.Screens;
import server.TestServer;

import static com.ixdavex.yjy.doc.DocTestSupport.signIn;
import static host.Screens.clickItem;
import static host.Screens.field;
import static host.Screens.findText;
import static host.Screens.settle;
import static host.Screens.start;
import static host.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.TestServer.addRow;
import static server.TestServer.json;

/** Jobs 16–22 and 61: doctors, departments, hospitals and cities against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DoctorJobsTest {

    static {
        // Runs once when the class is loaded, before the first test of the class talks to
        // TestServer.
        TestServer.url();
    }

    /**
     * Runs after every test, whether it passed or failed, so one test's screens are not still open
     * in the next.
     */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /**
     * Counts every chat call across all tests of this class, since it is static and never reset;
     * it keeps each msgId unique and each message one minute later than the one before.
     */
    private static int msgs;

    /** A message of the patient to the doctor, stored as the chat stand-in stores one. */
    private static void chat(String patientId, String doctorId, String text) {
        // Incremented first, so the first message of a run gets 1: its msgId is "mdoc" + patientId
        // + "1" and its timeStamp is the base plus 60000.
        msgs++;
        // Only the minute digit of sendTime follows msgs, as msgs % 10, so message 10 reads minute
        // 0 again and message 12 reads minute 2, while timeStamp keeps growing by 60000 ms per
        // call without wrapping; conversationId joins patient and doctor, so repeated messages to
        // one doctor share one conversation.
        addRow("chats", json("msgId", "mdoc" + patientId + msgs, "conversationId", "cdoc" + patientId + doctorId,
                "doctorId", doctorId, "patientId", patientId, "senderId", patientId, "receiverId", doctorId,
                "receiveUserId", doctorId, "senderHeadPic", "", "msgType", "1", "msgContent", text, "duration", "0",
                "timeStamp", String.valueOf(1796090400000L + msgs * 60000L), "sendTime", "2026-12-02 10:0" + (msgs % 10) + ":00",
                "readFlag", "1", "status", "1"));
    }

    /**
     * Explicit intent for the given screen on the Robolectric application; tests add their extras
     * to it before starting the screen.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Job 16: the count the web page asks for is the number of doctors consulted; the list screen shows them, a row opens the chat. */
    @Test
    public void job16_doctorCountAndConsultListScreen() {
        signIn("pdoc16", "13700000016", "赵六", "");
        // Three messages go to two doctors, d1001 twice and last, so d1001 holds the latest
        // message, "谢谢".
        chat("pdoc16", "d1001", "您好");
        chat("pdoc16", "d1003", "您好");
        chat("pdoc16", "d1001", "谢谢");
        // Distinct doctors are counted, not messages: three messages to d1001, d1003, d1001 give
        // "2".
        assertEquals("2", TestServer.post("/app/getPatientDoctorCount", json("patientId", "pdoc16")).get("responseData").getAsString());
        FragmentActivity a = start(ConsultDoctorListActivity.class, intent(ConsultDoctorListActivity.class));
        assertTrue(Screens.texts(a).contains("我的医生"));
        final ConsultDoctorListAdapter adapter = field(a.getSupportFragmentManager().findFragmentById(R.id.fl_content), "adapter");
        // Polls until the server's list has reached the adapter; asserting at once would read the
        // list before it is filled.
        waitUntil("consulted doctors", () -> adapter.getCount() == 2);
        // Row 0 is expected to be d1001, the doctor of the latest message.
        assertEquals("d1001", adapter.getItem(0).getDoctorId());
        assertTrue(Screens.texts(a).contains("谢谢"));

        // The pull-to-refresh view wraps a ListView, and the item click is sent to that inner
        // list.
        clickItem(((MyPullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView(), 0);
        Intent chat = Screens.nextStarted(ChatActivity.class);
        // The chat intent must carry the doctor id, name and main user id of row 0, the same three
        // extras ChatTestSupport.openChat passes.
        assertEquals("d1001", chat.getStringExtra("userId"));
        assertEquals(adapter.getItem(0).getDoctorName(), chat.getStringExtra("userName"));
        assertEquals(adapter.getItem(0).getMainUserId(), chat.getStringExtra("ixdavex_userId"));
    }

    /** Job 17: a list that comes back after the screen was left is dropped without touching the screen. */
    @Test
    public void job17_listArrivingAfterLeavingIsDropped() {
        signIn("pdoc17e", "13700000117", "王五", "");
        FragmentActivity host = start(ChuFangListActivity.class, intent(ChuFangListActivity.class));
        MyDoctorFragment f = new MyDoctorFragment();
        // Both transactions run while this thread holds the monitor of the object
        // TestServer.inProcess() returns, so any code synchronized on that same object cannot run
        // until the fragment has been both added and removed.
        synchronized (TestServer.inProcess()) {
            host.getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, f).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        }
        // AsyncTask's shared pool; the test treats a pool with no running task and an empty queue
        // as the fragment's list request having finished.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil("the list request", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // The test has no assertion after settle(0): it passes when handing the late list to the
        // removed fragment throws nothing.
        settle(0);
    }

    /** Job 17: my doctors are the doctors of my chats, latest first; a row opens the doctor. */
    @Test
    public void job17_myDoctorsAreTheDoctorsIChattedWith() {
        signIn("pdoc17", "13700000017", "王五", "");
        // d1002 is written second, so it holds the latest chat and is expected as row 0 (李敏), with
        // d1006 as row 1 (赵丽).
        chat("pdoc17", "d1006", "孩子咳嗽");
        chat("pdoc17", "d1002", "血糖高");
        // Hosted as the consultation tab hosts it: a screen of the app with a fragment container.
        FragmentActivity host = start(ChuFangListActivity.class, intent(ChuFangListActivity.class));
        MyDoctorFragment f = new MyDoctorFragment();
        // commitNow attaches the fragment at once, so its adapter field can be read on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, f).commitNow();
        final AppointDoctorSearchAdapterV2 adapter = field(f, "adapter");
        waitUntil("my doctors", () -> adapter.getCount() == 2);
        assertEquals("李敏", adapter.getItem(0).getDoctorName());
        assertEquals("赵丽", adapter.getItem(1).getDoctorName());
        // On this list the fee reads "￥30.00元每次", unlike the "元/次" format the detail screen uses
        // in job 19.
        assertTrue(Screens.texts(host).contains("￥30.00元每次"));

        ListView list = ((MyPullToRefreshListView) f.getView().findViewById(R.id.listview)).getRefreshableView();
        // Clicks the view the adapter builds for row 0, so the row's own click listener is what
        // has to open the doctor.
        adapter.getView(0, null, list).performClick();
        // Without a class argument, nextStarted returns the next started intent of any type,
        // checked here by its component name.
        Intent next = Screens.nextStarted();
        assertEquals(DoctorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d1002", next.getStringExtra("doctorId"));
    }

    /** Job 18: the recommended doctors, and only those; a row opens the doctor. */
    @Test
    public void job18_recommendedDoctors() {
        // No sign-in: the recommended list is loaded without a patient of this test's own.
        TuiJianDoctorListActivity a = start(TuiJianDoctorListActivity.class, intent(TuiJianDoctorListActivity.class));
        final TuiJianDoctorListAdapter adapter = field(a, "adapter");
        waitUntil("recommended doctors", () -> adapter.getCount() > 0);
        List<String> names = new ArrayList<>();
        // Checks membership, not order: 王建国 must be among the recommended doctors and 张伟 must not
        // be, whatever else the server returns.
        for (StarDoctorBean b : adapter.getAllItem()) names.add(b.getDoctorName());
        assertTrue(names.contains("王建国"));
        assertFalse(names.contains("张伟"));

        clickItem(((MyPullToRefreshListView) a.findViewById(R.id.plv)).getRefreshableView(), 0);
        Intent next = Screens.nextStarted();
        assertEquals(DoctorDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent must carry the doctorId of whichever doctor row 0 holds.
        assertEquals(adapter.getItem(0).getDoctorId(), next.getStringExtra("doctorId"));
    }

    /** Job 19: a doctor not open for consulting shows "暂未开通" and a disabled button; an open one consults. */
    @Test
    public void job19_consultButtonFollowsIsCommunicate() {
        signIn("pdoc19", "13700000019", "王五", "");
        // Waiting for the name 刘洋 shows d1005 has loaded before the button state is read; read
        // earlier, the button could still show its state from before loading.
        DoctorDetailActivity closed = start(DoctorDetailActivity.class, intent(DoctorDetailActivity.class).putExtra("doctorId", "d1005"));
        final TextView name = (TextView) closed.findViewById(R.id.tv_doctorName);
        waitUntil("doctor d1005", () -> "刘洋".equals(name.getText().toString()));
        assertFalse(closed.findViewById(R.id.btn_consult).isEnabled());
        // Instead of a price, the fee field of a doctor closed to consulting reads "暂未开通".
        assertEquals("暂未开通", ((TextView) closed.findViewById(R.id.tv_tuwen_money)).getText().toString());

        DoctorDetailActivity open = start(DoctorDetailActivity.class, intent(DoctorDetailActivity.class).putExtra("doctorId", "d1001"));
        final TextView name2 = (TextView) open.findViewById(R.id.tv_doctorName);
        waitUntil("doctor d1001", () -> "王建国".equals(name2.getText().toString()));
        Button consult = (Button) open.findViewById(R.id.btn_consult);
        assertTrue(consult.isEnabled());
        // An open doctor's fee reads as the amount followed by "元/次", here "50.00元/次".
        assertEquals("50.00元/次", ((TextView) open.findViewById(R.id.tv_tuwen_money)).getText().toString());
        consult.performClick();
        Intent next = Screens.nextStarted();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d1001", next.getStringExtra("userId"));
        // For this seeded doctor the main user id sent to the chat is "u_" + the doctor id.
        assertEquals("u_d1001", next.getStringExtra("ixdavex_userId"));

        // A tap when no doctor has loaded starts nothing.
        DoctorDetailActivity unknown = start(DoctorDetailActivity.class, intent(DoctorDetailActivity.class).putExtra("doctorId", "d9999"));
        // d9999 matches no doctor, so nothing loads; settle(300) gives the failed lookup time to
        // finish before the tap.
        settle(300);
        unknown.findViewById(R.id.ll_tuwen).performClick();
        // Null means the tap on ll_tuwen started no ChatActivity.
        assertNull(Screens.nextStarted(ChatActivity.class));
    }

    /** Job 20: a department lists only its doctors, and the sort changes their order. */
    @Test
    public void job20_departmentDoctorsAndSort() {
        // The department list also needs no signed-in patient.
        DeptListActivityV2 depts = start(DeptListActivityV2.class, intent(DeptListActivityV2.class));
        final DeptAdapterV2 deptAdapter = field(depts, "adapter");
        waitUntil("departments", () -> deptAdapter.getCount() > 0);
        // Row 0 is "不限" and real departments start at row 1, so clicking position 1 picks 内科,
        // whose deptId is dp01.
        assertEquals("不限", deptAdapter.getItem(0).getDeptName());
        assertEquals("内科", deptAdapter.getItem(1).getDeptName());
        clickItem(((MyPullToRefreshListView) depts.findViewById(R.id.listview)).getRefreshableView(), 1);
        Intent next = Screens.nextStarted();
        assertEquals(DoctorListDeptActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dp01", next.getStringExtra("deptId"));

        // The department screen is started with the very intent captured from the click, so its
        // deptId comes from the department list.
        DoctorListDeptActivity a = start(DoctorListDeptActivity.class, next);
        final DoctorListDeptAdapter adapter = field(a, "adapter");
        waitUntil("department doctors", () -> adapter.getCount() > 0);
        // Default order as the server returns it; names() joins the user names of every item into
        // one string.
        assertEquals("[王建国, 李敏, 张伟, 陈静]", names(adapter).toString());

        a.findViewById(R.id.tv_sort).performClick();
        // findText searches the whole window from the decor view down; null here would mean the
        // sort control showed no "价格升序" option.
        View cheapest = findText(a.getWindow().getDecorView(), "价格升序");
        assertNotNull(cheapest);
        cheapest.performClick();
        // Waiting on the first name as well as the count tells the re-sorted list apart from the
        // old one, which also has 4 rows.
        waitUntil("sorted by price", () -> adapter.getCount() == 4 && "陈静".equals(adapter.getItem(0).getUserName()));
        assertEquals("[陈静, 李敏, 王建国, 张伟]", names(adapter).toString());
        // The sort label takes the text of the chosen option.
        assertEquals("价格升序", ((TextView) a.findViewById(R.id.tv_sort)).getText().toString());
    }

    /**
     * Collects getUserName of every item in adapter order, so a whole order can be compared as one
     * string such as "[陈静, 李敏, 王建国, 张伟]".
     */
    private static List<String> names(DoctorListDeptAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (DoctorListBean b : adapter.getAllItem()) out.add(b.getUserName());
        return out;
    }

    /** Job 21: a hospital's departments, found by a keyword; the pick comes back with its id and name. */
    @Test
    public void job21_pickDepartmentOfHospital() {
        // Hospital h02 has three departments; the keyword below narrows them to the one matching
        // "心血管".
        DepartmentListActivity a = start(DepartmentListActivity.class,
                intent(DepartmentListActivity.class).putExtra(DepartmentListActivity.EXTRA_HOSP_ID, "h02"));
        final DepartmentListAdapter adapter = field(a, "adapter");
        waitUntil("departments of h02", () -> adapter.getCount() == 3);
        EditText key = (EditText) a.findViewById(R.id.et_search_key);
        key.setText("心血管");
        // Fires the search action on the field directly, as pressing search on the soft keyboard
        // would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("search", () -> adapter.getCount() == 1);
        clickItem(((MyPullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView(), 0);
        // Picking both finishes the screen and returns RESULT_OK with the department's id and name
        // under the screen's EXTRA_ keys.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("dp0101", shadowOf(a).getResultIntent().getStringExtra(DepartmentListActivity.EXTRA_DEPARTMENT_ID));
        assertEquals("心血管内科", shadowOf(a).getResultIntent().getStringExtra(DepartmentListActivity.EXTRA_DEPARTMENT_NAME));
    }

    /** Job 22: the hospitals of a city; picking one returns its id and name. */
    @Test
    public void job22_pickHospital() {
        HospitalListActivity a = start(HospitalListActivity.class, intent(HospitalListActivity.class).putExtra("cityId", "3301"));
        final HospitalListAdapter adapter = field(a, "adapter");
        // Waits for any rows, then checks the exact count, so a wrong count fails at once instead
        // of timing out.
        waitUntil("hospitals of 3301", () -> adapter.getCount() > 0);
        assertEquals(2, adapter.getCount());
        // Position 1 is the second hospital of city 3301, expected to be h02, 市中医院.
        clickItem(((MyPullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView(), 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("h02", shadowOf(a).getResultIntent().getStringExtra(HospitalListActivity.EXTRA_HOSPITAL_ID));
        assertEquals("市中医院", shadowOf(a).getResultIntent().getStringExtra(HospitalListActivity.EXTRA_HOSPITAL_NAME));
    }

    /** Job 61: with nothing picked the screen asks for a city; a picked city comes back. */
    @Test
    public void job61_selectCity() {
        // Started without the "List<SelectCityBean>" extra, so there is no city to pick.
        SelectCityActivity empty = start(SelectCityActivity.class, intent(SelectCityActivity.class));
        empty.findViewById(R.id.btn_selectcity).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        // Only the toast appears; the screen stays open.
        assertFalse(empty.isFinishing());

        ArrayList<SelectCityBean> cities = new ArrayList<>();
        // Two cities passed as a serializable list under the key "List<SelectCityBean>", from
        // which the screen builds its list.
        for (String[] c : new String[][]{{"3301", "杭州市"}, {"3302", "宁波市"}}) {
            SelectCityBean b = new SelectCityBean();
            b.setCityId(c[0]);
            b.setCityName(c[1]);
            cities.add(b);
        }
        SelectCityActivity a = start(SelectCityActivity.class, intent(SelectCityActivity.class).putExtra("List<SelectCityBean>", cities));
        ListView list = (ListView) a.findViewById(R.id.list);
        SelectCityAdapter adapter = (SelectCityAdapter) list.getAdapter();
        // Clicking the view for position 1 selects 宁波市; the confirm button then returns it.
        adapter.getView(1, null, list).performClick();
        a.findViewById(R.id.btn_selectcity).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result keys are the lower-case "cityid" and "cityname", not the bean's property
        // names.
        assertEquals("3302", shadowOf(a).getResultIntent().getStringExtra("cityid"));
        assertEquals("宁波市", shadowOf(a).getResultIntent().getStringExtra("cityname"));
    }
}
