package com.ixdavex.yjy.chat;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.hyphenate.easeui.controller.EaseUI;
import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.yjy.ui.activity.ChatActivity;
import com.ixdavex.yjy.ui.fragment.ChatFragment;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.Screens;
import server.TestServer;

import static host.Screens.field;
import static host.Screens.waitUntil;
import static server.TestServer.json;

/** What only the chat tests do: their patient, the chat screen, the doctor's side, the server's consultations. */
final class ChatTestSupport {

    private ChatTestSupport() {
    }

    /** Puts a new patient on the server and signs the app in as that patient, as a login stores it; returns the patient id. */
    static String signIn(String accountId) {
        String patientId = "p" + accountId;
        TestServer.signIn(json("accountId", accountId, "patientId", patientId, "mainUserId", patientId,
                "phoneNo", "137" + (accountId + "00000000").substring(0, 8),
                "accessToken", ("tok" + accountId + "00000000000000000000000000000000").substring(0, 32),
                "name", "张三", "headPic", ""), accountId);
        return patientId;
    }

    /** Signs the app in as the seeded patient p1001 (张三). */
    static String signInSeeded() {
        TestServer.storeSession("userId", "p1001", "patientId", "p1001", "ixdavexId", "p1001", "accessToken", "",
                "patientName", "张三", "loginId", "p1001");
        return "p1001";
    }

    /** Opens the chat with a doctor the way the app does (EaseUI told who chats, then ChatActivity). */
    static ChatActivity openChat(String doctorId, String mainUserId, String doctorName) {
        Application app = RuntimeEnvironment.getApplication();
        EaseUI.getInstance().init(app);
        EaseUI.getInstance().setCurrentUserName(UserDao.getPatientId());
        Intent intent = new Intent(app, ChatActivity.class)
                .putExtra("userId", doctorId)
                .putExtra("ixdavex_userId", mainUserId)
                .putExtra("userName", doctorName);
        ChatActivity chat = Screens.start(ChatActivity.class, intent);
        waitUntil(() -> fragment(chat) != null && fragment(chat).getinputMenu() != null);
        return chat;
    }

    static ChatFragment fragment(ChatActivity chat) {
        return field(chat, "chatFragment");
    }

    /** Sends a message as the doctor's side does: to the server, which stores it and pushes it to the patient. */
    static JsonObject doctorSays(String doctorId, String patientId, String type, String content) {
        return TestServer.post("/app/sendMsg", json("from", doctorId, "fromRole", "01", "to", patientId, "toRole", "02",
                "type", type, "content", content, "duration", "0"));
    }

    /** A copy of the server's message from the sender with this content, or null. */
    static JsonObject message(String senderId, String content) {
        return TestServer.row("chats", "senderId", senderId, "msgContent", content);
    }

    /** A copy of the latest consultation of the patient with the doctor, or null. */
    static JsonObject conversation(String doctorId, String patientId) {
        List<JsonObject> all = TestServer.rows("conversations", "doctorId", doctorId, "patientId", patientId);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }
}
