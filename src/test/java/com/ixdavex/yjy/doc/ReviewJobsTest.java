/*
 * Tests the follow-up visit flow under Robolectric across four steps: the home entry that leads to
 * either the notice or the doctor list, the doctor list of a bound clinic card, binding a card by
 * ID number, and filling in illness information for a consultation. A card counts as bound when
 * TestServer holds a revisitBindings row for the patient; bound() looks that row up and job 43
 * writes one directly. Intents the screens start are read with nextStarted, and each wait polls
 * until the expected intent, dialog text or view state appears.
 */
package com.ixdavex.yjy.doc;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.ReviewDoctorListAdapter;
import com.ixdavex.yjy.ui.activity.ChatActivity;
import com.ixdavex.yjy.ui.activity.MainActivity;
import com.ixdavex.yjy.ui.activity.review.ReviewBindActivity;
import com.ixdavex.yjy.ui.activity.review.ReviewDoctorListActivity;
import com.ixdavex.yjy.ui.activity.review.ReviewFillInfoActivity;
import com.ixdavex.yjy.ui.activity.review.ReviewNoticeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Screens;
import server.TestServer;

import static com.ixdavex.yjy.doc.DocTestSupport.signIn;
import static host.Screens.clickItem;
import static host.Screens.field;
import static host.Screens.nextStarted;
import static host.Screens.start;
import static host.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static server.TestServer.addRow;
import static server.TestServer.json;

/** Jobs 43–46: follow-up visits (复诊). */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {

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

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * True once the patient has any revisitBindings row; job 45 checks it after each binding
     * attempt.
     */
    private static boolean bound(String patientId) {
        return TestServer.row("revisitBindings", "patientId", patientId) != null;
    }

    /** Job 43: home's follow-up entry opens the notice on a first visit and the doctor list once a card is bound. */
    @Test
    public void job43_firstVisitOpensTheNotice() {
        signIn("pdoc43", "13700000043", "张三", "");
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        ((RadioButton) main.findViewById(R.id.rb_main)).setChecked(true);
        final View zixun = main.findViewById(R.id.ll_zixun);
        assertNotNull(zixun);
        nextStarted(Void.class); // drops what the main screen started on its own
        zixun.performClick();
        // With no binding row yet, the entry is expected to open the notice.
        waitUntil("notice", () -> hasStarted(ReviewNoticeActivity.class));

        // Binding row written straight to the server, with the same ID number job 45 binds
        // successfully.
        addRow("revisitBindings", json("patientId", "pdoc43", "patientName", "张三",
                "idCardNo", "110101199003071233", "outpatientNumber", "MZ20260001"));
        // The same entry, now with a card bound, opens the doctor list instead.
        zixun.performClick();
        // A one-element array because a lambda cannot assign a local variable; the wait stores the
        // found intent there for the assertion after it.
        final Intent[] list = new Intent[1];
        waitUntil("doctor list", () -> (list[0] = nextStarted(ReviewDoctorListActivity.class)) != null);
        // The doctor list is expected to be opened with isRight set to true.
        assertTrue(list[0].getBooleanExtra("isRight", false));
    }

    /**
     * Asks nextStarted for a started screen of this type and reports whether one was found.
     */
    private static boolean hasStarted(Class<?> type) {
        return nextStarted(type) != null;
    }

    /** Job 44: the doctors of the bound card; an online one opens the chat, the edit icon the bind screen. */
    @Test
    public void job44_reviewDoctorsAndChatWithOnlineOne() {
        // Unlike the other tests here, this patient carries an ID number in the session.
        signIn("pdoc44", "13700000044", "李四", "330102198512121238");
        ReviewDoctorListActivity a = start(ReviewDoctorListActivity.class, intent(ReviewDoctorListActivity.class));
        final ReviewDoctorListAdapter adapter = field(a, "adapter");
        waitUntil("review doctors", () -> adapter.getCount() > 0);
        assertEquals("张伟", adapter.getItem(0).getDoctorName());
        // "在线" marks an online doctor; row 0 is expected to open its chat with doctor d1003.
        assertTrue(Screens.texts(a).contains("在线"));

        clickItem(((MyPullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView(), 0);
        Intent chat = nextStarted(ChatActivity.class);
        assertNotNull(chat);
        assertEquals("d1003", chat.getStringExtra("userId"));

        // The edit icon is expected to open the bind screen.
        a.findViewById(R.id.iv_edit).performClick();
        assertNotNull(nextStarted(ReviewBindActivity.class));
    }

    /** Job 45: a bad ID number is refused before any request; a known name and ID bind and go on to the doctors. */
    @Test
    public void job45_bindClinicCard() {
        signIn("pdoc45", "13700000045", "张三", "");
        ReviewBindActivity a = start(ReviewBindActivity.class, intent(ReviewBindActivity.class));
        EditText id = (EditText) a.findViewById(R.id.et_idcard);
        // An ID number the screen refuses by itself, with a toast and no request.
        id.setText("110101199003071234");
        a.findViewById(R.id.button).performClick();
        assertEquals("请输入正确的身份证号！", ShadowToast.getTextOfLatestToast());
        // Waiting 300 ms before checking means a request sent by mistake would have had time to
        // write a binding.
        Screens.settle(300);
        assertFalse(bound("pdoc45"));

        // Passes the screen's own check but matches no card, so the server's answer shows the
        // no-card dialog and nothing is bound.
        id.setText("110101198501011239");
        a.findViewById(R.id.button).performClick();
        waitUntil("no card dialog", () -> Screens.dialogTexts().contains("未找到有效就诊卡，请核对信息是否输入正确。"));
        assertFalse(bound("pdoc45"));

        // The ID number of the card job 43 also binds; this attempt succeeds.
        id.setText("110101199003071233");
        a.findViewById(R.id.button).performClick();
        final Intent[] list = new Intent[1];
        waitUntil("doctor list", () -> (list[0] = nextStarted(ReviewDoctorListActivity.class)) != null);
        assertTrue(list[0].getBooleanExtra("isRight", false));
        // Success both opens the doctor list and finishes the bind screen.
        assertTrue(a.isFinishing());
        assertTrue(bound("pdoc45"));
        // The bound ID number is also written to the stored session.
        assertEquals("110101199003071233", UserDao.getCertificateId());
    }

    /** Job 46: empty info is refused; saved info shows read-only when the screen is opened again. */
    @Test
    public void job46_filledInfoIsReadOnlyOnReopening() {
        signIn("pdoc46", "13700000046", "张三", "");
        // The same intent is reused later to reopen the screen for the same consultation, cdoc46.
        Intent open = intent(ReviewFillInfoActivity.class).putExtra("conversationId", "cdoc46");
        ReviewFillInfoActivity a = start(ReviewFillInfoActivity.class, open);
        final EditText info = (EditText) a.findViewById(R.id.et_info);
        // A non-null adapter field is taken as the sign that the screen has settled into edit
        // mode.
        waitUntil("edit mode", () -> field(a, "adapter") != null);
        assertEquals(View.VISIBLE, info.getVisibility());
        // Submitting with the field empty shows only a toast.
        a.findViewById(R.id.submit).performClick();
        assertEquals("请填写病情信息！", ShadowToast.getTextOfLatestToast());

        info.setText("头痛三天，夜间加重");
        a.findViewById(R.id.submit).performClick();
        // Saving goes through the server; the screen finishes once the save succeeds.
        waitUntil("saved", a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        ReviewFillInfoActivity again = start(ReviewFillInfoActivity.class, open);
        final TextView shown = (TextView) again.findViewById(R.id.tv_info);
        // Reopened, the saved text shows in tv_info, while the input field and its button row are
        // both hidden.
        waitUntil("read-only info", () -> shown.getVisibility() == View.VISIBLE);
        assertEquals("头痛三天，夜间加重", shown.getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.et_info).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_button).getVisibility());
    }
}
