/*
 * Drives the patient app end to end against an in-process stub server and chat service. Each test
 * signs in, either with the seeded account or a fresh one named by its code, and opens screens
 * through the Screens helpers. It acts by clicks, doctor-side messages or a second client, then
 * polls with waitUntil until the screen or a server row reaches the expected state. Server tables,
 * UserDao and the EMClient and EaseUI singletons are shared across steps, and tearDown closes
 * every screen. A free consultation must be continued through continueFree before its input menu
 * can be used.
 */
package com.ixdavex.yjy.chat;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMChatService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.ui.activity.ChatActivity;
import com.ixdavex.yjy.ui.activity.LoginActivity;
import com.ixdavex.yjy.ui.activity.MainActivity;
import com.ixdavex.yjy.ui.activity.VideoCallActivity;
import com.ixdavex.yjy.view.StarBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import host.Screens;
import server.StubServer;
import server.TestServer;

import static com.ixdavex.yjy.chat.ChatTestSupport.conversation;
import static com.ixdavex.yjy.chat.ChatTestSupport.doctorSays;
import static com.ixdavex.yjy.chat.ChatTestSupport.fragment;
import static com.ixdavex.yjy.chat.ChatTestSupport.message;
import static com.ixdavex.yjy.chat.ChatTestSupport.openChat;
import static com.ixdavex.yjy.chat.ChatTestSupport.signIn;
import static com.ixdavex.yjy.chat.ChatTestSupport.signInSeeded;
import static host.Screens.clickText;
import static host.Screens.dialogShowing;
import static host.Screens.editText;
import static host.Screens.findText;
import static host.Screens.nextStarted;
import static host.Screens.shows;
import static host.Screens.start;
import static host.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 9 and 24 to 30: the consultation list, the chat screen, its messages, queue, video call and rating. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    static {
        // Runs once when the class loads, ahead of every test and helper.
        TestServer.url();
    }

    /**
     * Drops every callback, for logins whose effect is checked later by polling.
     */
    private static final EMCallBack IGNORE = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    @After
    public void tearDown() {
        // Closing every screen after each test keeps one test's activities from staying open into
        // the next.
        Screens.closeAll();
    }

    /** The main screen, with the patient's chat account logged in as the app does it. */
    private static MainActivity openMain() {
        // No intent is passed, and the wait holds until the chat service reports the stored chat
        // id as online, which the tests that need pushes or calls rely on.
        MainActivity main = start(MainActivity.class, null);
        waitUntil(() -> EMChatService.isOnline(UserDao.getHuanXinId()));
        return main;
    }

    /** Opens a free consultation from the chat screen ("点此继续"). */
    private static void continueFree(ChatActivity chat, String doctorName) {
        TextView tip = (TextView) chat.findViewById(R.id.tv_text);
        // Waits for the zero-fee tip, taps it, then waits until the input menu is visible and the
        // tip is gone, so later steps can type or open the menu.
        waitUntil(() -> tip.isShown() && (doctorName + "医生诊费0元，点此继续").equals(tip.getText().toString()));
        tip.performClick();
        waitUntil(() -> fragment(chat).getinputMenu().getVisibility() == View.VISIBLE && !tip.isShown());
    }

    /** Job 24: the consultation tab lists the doctors consulted; a row opens the chat in history mode. */
    @Test
    public void job24_consultationListOpensTheChat() {
        signInSeeded();
        // Checking the radio button switches the main screen to the tab holding the consultation
        // list.
        MainActivity main = start(MainActivity.class, null);
        ((RadioButton) main.findViewById(R.id.rb_health_circle)).setChecked(true);
        waitUntil(() -> shows(main, "陈静"));
        assertTrue(shows(main, "多喝温水，注意休息，三天不好转请到门诊就诊。"));

        // Walks up from the text to its ListView, then clicks the row at its own position and id,
        // as a real tap would.
        View row = findText(main.getWindow().getDecorView(), "陈静");
        View parent = row;
        while (!(parent instanceof ListView)) parent = (View) parent.getParent();
        ListView list = (ListView) parent;
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));

        Intent chat = nextStarted(ChatActivity.class);
        assertNotNull(chat);
        assertEquals("d1004", chat.getStringExtra("userId"));
        assertEquals("陈静", chat.getStringExtra("userName"));
        // Defaults to true, so a missing extra fails the assert.
        assertFalse(chat.getBooleanExtra(ChatActivity.EXTRA_IFCHAT, true));
        // The chat layer's current user must be the seeded patient account.
        assertEquals("p1001", EaseUI.getInstance().getCurrentUsernName());
    }

    /** Job 25: a doctor who blocked the patient gives a read-only chat; a paid one cannot be opened. */
    @Test
    public void job25_blacklistedChatIsReadOnlyAndPaidOneIsNotOpened() {
        String patientId = signInSeeded();
        ChatActivity blocked = openChat("d1006", "u_d1006", "赵丽");
        waitUntil(() -> shows(blocked, "赵丽医生关闭了咨询"));
        assertEquals(View.GONE, fragment(blocked).getinputMenu().getVisibility());

        ChatActivity paid = openChat("d1001", "u_d1001", "王建国");
        waitUntil(() -> shows(paid, "王建国医生诊费50元，点此继续"));
        clickText(paid, "王建国医生诊费50元，点此继续");
        assertEquals("当前版本尚未开通支付功能", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment(paid).getinputMenu().getVisibility());
        // No conversation row exists for the paid doctor, because the chat was never continued.
        assertNull(conversation("d1001", patientId));
    }

    /** Job 26: the waiting count shows once the consultation is open, and goes when the doctor answers. */
    @Test
    public void job26_queueCountShowsUntilTheDoctorAnswers() {
        String patientId = signIn("ct26");
        StubServer s = TestServer.inProcess();
        synchronized (s) {
            // the doctor has answered every consultation opened before: only the 2 seeded patients wait
            for (com.google.gson.JsonElement e : s.table("conversations")) e.getAsJsonObject().addProperty("hideWaitNum", "1");
        }
        openMain();
        ChatActivity chat = openChat("d1004", "u_d1004", "陈静");
        continueFree(chat, "陈静");
        View bar = chat.findViewById(R.id.ll_waitNum);
        TextView count = (TextView) chat.findViewById(R.id.tv_waitNum);
        waitUntil(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("2", count.getText().toString());

        doctorSays("d1004", patientId, "1", "您好，我是陈医生");
        // The doctor's reply must both hide the bar and set hideWaitNum to 1 on this patient's
        // conversation row.
        waitUntil(() -> bar.getVisibility() == View.GONE && "1".equals(StubServer.str(conversation("d1004", patientId), "hideWaitNum")));
    }

    /** Job 27: a text sent is stored and shows in the history when the chat is opened again. */
    @Test
    public void job27_sentTextIsStoredAndShowsInHistory() {
        String patientId = signIn("ct27");
        ChatActivity chat = openChat("d1004", "u_d1004", "陈静");
        continueFree(chat, "陈静");
        editText(fragment(chat).getView()).setText("我头疼两天了");
        clickText(chat, "发送");
        // message looks the text up among the stored rows sent by this patient, and that row's
        // receiverId must be the doctor.
        waitUntil(() -> message(patientId, "我头疼两天了") != null);
        assertEquals("d1004", StubServer.str(message(patientId, "我头疼两天了"), "receiverId"));
        // Finishing and closing every screen makes the next openChat build a new chat screen,
        // which must load the sent text again and keep the input open.
        chat.finish();
        Screens.closeAll();

        ChatActivity again = openChat("d1004", "u_d1004", "陈静");
        waitUntil(() -> shows(again, "我头疼两天了"));
        assertEquals(View.VISIBLE, fragment(again).getinputMenu().getVisibility());
    }

    /** Job 27: a message from the doctor's side arrives in the open chat and is marked read. */
    @Test
    public void job27_doctorsMessageArrivesInTheOpenChat() {
        String patientId = signIn("ct27r");
        openMain();
        ChatActivity chat = openChat("d1004", "u_d1004", "陈静");
        continueFree(chat, "陈静");
        doctorSays("d1004", patientId, "1", "请问哪里不舒服？");
        waitUntil(() -> shows(chat, "请问哪里不舒服？"));
        // Once it shows, the doctor's message row must be flagged read with 1.
        waitUntil(() -> "1".equals(StubServer.str(message("d1004", "请问哪里不舒服？"), "readFlag")));
    }

    /** Job 27: a text message pushed without a duration still arrives in the open chat. */
    @Test
    public void job27_messageWithoutDurationArrives() throws Exception {
        String patientId = signIn("ct27d");
        openMain();
        ChatActivity chat = openChat("d1004", "u_d1004", "陈静");
        continueFree(chat, "陈静");
        // The pushed body has no duration field; it is URL-encoded as UTF-8 and sent straight
        // through EMChatService from the doctor's chat id to the patient's.
        String body = TestServer.json("msgId", "mct27d", "sendUserId", "d1004", "type", "1", "content", "请多喝水").toString();
        EMMessage m = EMMessage.createTxtSendMessage(URLEncoder.encode(body, "UTF-8"), "YFZ-PAT-" + patientId);
        m.setFrom("YFZ-DOC-u_d1004");
        EMChatService.send(m);
        waitUntil(() -> shows(chat, "请多喝水"));
    }

    /** Job 28: the menu's video call announces itself in the chat and calls the doctor, who answers; hanging up ends it. */
    @Test
    public void job28_videoCallToTheDoctor() {
        String patientId = signIn("ct28");
        openMain();
        // A second client stands in for the doctor's device and logs in before the call is placed,
        // so the call has someone to ring.
        EMClient doctor = new EMClient();
        doctor.login("YFZ-DOC-u_d1004", "pwd", IGNORE);
        ChatActivity chat = openChat("d1004", "u_d1004", "陈静");
        continueFree(chat, "陈静");
        clickText(chat, "+");
        clickText(chat, "视频通话");
        Intent call = nextStarted(VideoCallActivity.class);
        assertNotNull(call);
        assertEquals("YFZ-DOC-u_d1004", call.getStringExtra("username"));
        // Waits for the conversation row and for a chats row of type 21 sent by the patient.
        waitUntil(() -> conversation("d1004", patientId) != null && hasMessageOfType(patientId, "21"));

        // nextStarted only reports the intent, so the call screen is launched explicitly from it.
        VideoCallActivity screen = start(VideoCallActivity.class, call);
        waitUntil(() -> doctor.callManager().getCurrentCallSession() != null);
        // The call session's ext string must carry the caller name that the app sets.
        assertEquals("张三", doctor.callManager().getCurrentCallSession().getExt());
        doctor.callManager().answerCall();
        waitUntil(() -> shows(screen, "通话中"));
        clickText(screen, "挂断");
        // Hanging up finishes the screen at once, and the doctor's session clears afterwards.
        assertTrue(screen.isFinishing());
        waitUntil(() -> doctor.callManager().getCurrentCallSession() == null);
        // Logging the extra client out leaves no doctor session behind for later tests.
        doctor.logout(true);
    }

    /** Job 28: the doctor's call rings the app, which opens the call screen to answer. */
    @Test
    public void job28_callFromTheDoctorOpensTheCallScreen() {
        signIn("ct28i");
        openMain();
        EMClient doctor = new EMClient();
        doctor.login("YFZ-DOC-u_d1004", "pwd", IGNORE);
        doctor.callManager().makeVideoCall(UserDao.getHuanXinId(), "陈静");
        // A one-element array lets the lambda store the intent it finds, since a local captured by
        // a lambda must be effectively final.
        Intent[] call = new Intent[1];
        waitUntil(() -> (call[0] = nextStarted(VideoCallActivity.class)) != null);
        // The call intent flags an incoming call and carries the nick passed to makeVideoCall.
        assertTrue(call[0].getBooleanExtra("isComingCall", false));
        assertEquals("陈静", call[0].getStringExtra("nick"));
        VideoCallActivity screen = start(VideoCallActivity.class, call[0]);
        clickText(screen, "接听");
        waitUntil(() -> shows(screen, "通话中"));
        doctor.callManager().endCall();
        waitUntil(screen::isFinishing);
        doctor.logout(true);
    }

    /** Job 29: when the doctor ends the consultation the patient rates it; 4 stars reach the server as 4. */
    @Test
    public void job29_ratingFourStarsAfterTheDoctorEndsTheChat() {
        String patientId = signIn("ct29");
        openMain();
        ChatActivity chat = openChat("d1004", "u_d1004", "陈静");
        continueFree(chat, "陈静");
        // Holds until the chat's current conversation id equals the server row's conversationId,
        // so the closing message reaches a chat already tied to this consultation.
        waitUntil(() -> EaseUI.getInstance().getCurrentConversationId() != null
                && EaseUI.getInstance().getCurrentConversationId().equals(StubServer.str(conversation("d1004", patientId), "conversationId")));
        // After the doctor's message of type 23, the rating dialog must show and the input menu
        // must hide.
        doctorSays("d1004", patientId, "23", "本次咨询已结束");
        waitUntil(() -> dialogShowing("会话结束，请对陈静医生进行评价！") != null);
        assertEquals(View.GONE, fragment(chat).getinputMenu().getVisibility());

        StarBar stars = (StarBar) dialogShowing("提交评价").findViewById(R.id.starBar);
        // Child 3 is the fourth star, so the stored evaluation must read 4.
        stars.getChildAt(3).performClick();
        clickText(chat, "提交评价");
        waitUntil(() -> conversation("d1004", patientId).has("evaluation"));
        assertEquals(4, conversation("d1004", patientId).get("evaluation").getAsInt());
        waitUntil(chat::isFinishing);
    }

    /** Job 30: the chat's "+" menu authorises a follow-up prescription. */
    @Test
    public void job30_authorizePrescription() {
        String patientId = signIn("ct30");
        // The outpatient number is stored before the chat opens and must come back as the row's
        // outPatientId.
        UserDao.setOutpatientNumber("MZ20260001");
        ChatActivity chat = openChat("d1004", "u_d1004", "陈静");
        continueFree(chat, "陈静");
        waitUntil(() -> EaseUI.getInstance().getCurrentConversationId() != null
                && EaseUI.getInstance().getCurrentConversationId().equals(StubServer.str(conversation("d1004", patientId), "conversationId")));
        clickText(chat, "+");
        clickText(chat, "复诊授权");
        clickText(chat, "确定");
        waitUntil(() -> "1".equals(StubServer.str(conversation("d1004", patientId), "authorized")));
        assertEquals("MZ20260001", StubServer.str(conversation("d1004", patientId), "outPatientId"));
    }

    /** Job 9: logging the same chat account in on another device sends the app back to login, signed out. */
    @Test
    public void job9_kickOutReturnsToLogin() {
        signIn("ct09");
        MainActivity main = openMain();
        String account = UserDao.getHuanXinId();
        EMClient otherPhone = new EMClient();
        // Logging the same chat account in on a second client is what makes the main screen
        // finish.
        otherPhone.login(account, "pwd", IGNORE);
        waitUntil(main::isFinishing);
        assertNotNull(nextStarted(LoginActivity.class));
        assertTrue(StringUtils.isBlank(UserDao.getUserId()));
        assertTrue(StringUtils.isBlank(UserDao.getPatientId()));
        // Checked on the app's own EMClient singleton, not on the second client.
        assertFalse(EMClient.getInstance().isConnected());
        otherPhone.logout(true);
    }

    /**
     * Looks for a chats row with this sender and message type; a null row means none was stored.
     */
    private static boolean hasMessageOfType(String senderId, String type) {
        return TestServer.row("chats", "senderId", senderId, "msgType", type) != null;
    }
}
