package com.ixdavex.yjy.chat;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.controller.EaseUI;
import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.yjy.ui.activity.ChatActivity;
import com.ixdavex.yjy.ui.fragment.ChatFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;
import server.TestServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the chat tests: a signed-in patient, the chat screen, the doctor's side, waiting, lookups. */
final class ChatTestSupport {

    /** The activities a test started; destroyed after it so that they stop listening. */
    static final List<ActivityController<?>> started = new ArrayList<>();

    private ChatTestSupport() {
    }

    static StubServer server() {
        StubServer s = TestServer.server();
        assertNotNull("in-process server", s);
        return s;
    }

    /** Puts a new patient on the server and signs the app in as that patient, as a login stores it; returns the patient id. */
    static String signIn(String accountId) {
        String patientId = "p" + accountId;
        StubServer s = server();
        JsonObject u = new JsonObject();
        u.addProperty("accountId", accountId);
        u.addProperty("patientId", patientId);
        u.addProperty("mainUserId", patientId);
        u.addProperty("phoneNo", "137" + (accountId + "00000000").substring(0, 8));
        u.addProperty("accessToken", ("tok" + accountId + "00000000000000000000000000000000").substring(0, 32));
        u.addProperty("name", "张三");
        u.addProperty("headPic", "");
        synchronized (s) {
            s.table("users").add(u);
        }
        store(accountId, patientId, StubServer.str(u, "accessToken"));
        return patientId;
    }

    /** Signs the app in as the seeded patient p1001 (张三). */
    static String signInSeeded() {
        store("p1001", "p1001", "");
        return "p1001";
    }

    private static void store(String accountId, String patientId, String token) {
        UserDao.setUserId(accountId);
        UserDao.setPatientId(patientId);
        UserDao.setIxdavexID(patientId);
        UserDao.setAccessToken(token);
        UserDao.setPatientName("张三");
        UserDao.setLoginId(accountId);
    }

    static <T extends Activity> T start(ActivityController<T> controller) {
        started.add(controller);
        return controller.setup().get();
    }

    static void destroyStarted() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed by the app
            }
        }
        started.clear();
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
        ChatActivity chat = start(Robolectric.buildActivity(ChatActivity.class, intent));
        waitUntil(() -> fragment(chat) != null && fragment(chat).getinputMenu() != null);
        return chat;
    }

    static ChatFragment fragment(ChatActivity chat) {
        return field(chat, "chatFragment");
    }

    /** Sends a message as the doctor's side does: to the server, which stores it and pushes it to the patient. */
    static String doctorSays(String doctorId, String patientId, String type, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("from", doctorId);
        m.addProperty("fromRole", "01");
        m.addProperty("to", patientId);
        m.addProperty("toRole", "02");
        m.addProperty("type", type);
        m.addProperty("content", content);
        m.addProperty("duration", "0");
        return post("/app/sendMsg", m);
    }

    static String post(String path, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestServer.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
                return new String(bo.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A copy of the server's row whose field equals value, or null. */
    static JsonObject row(String table, String field, String value) {
        StubServer s = server();
        synchronized (s) {
            JsonObject r = s.find(table, field, value);
            return r == null ? null : r.deepCopy();
        }
    }

    /** A copy of the server's message from the sender with this content, or null. */
    static JsonObject message(String senderId, String content) {
        StubServer s = server();
        synchronized (s) {
            for (JsonElement e : s.table("chats")) {
                JsonObject m = e.getAsJsonObject();
                if (senderId.equals(StubServer.str(m, "senderId")) && content.equals(StubServer.str(m, "msgContent"))) return m.deepCopy();
            }
        }
        return null;
    }

    /** A copy of the latest consultation of the patient with the doctor, or null. */
    static JsonObject conversation(String doctorId, String patientId) {
        StubServer s = server();
        JsonObject latest = null;
        synchronized (s) {
            for (JsonElement e : s.table("conversations")) {
                JsonObject c = e.getAsJsonObject();
                if (doctorId.equals(StubServer.str(c, "doctorId")) && patientId.equals(StubServer.str(c, "patientId"))) latest = c.deepCopy();
            }
        }
        return latest;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), 15 s at most. */
    static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in time");
    }

    /** The first shown view under root showing exactly this text, or null. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the activity's window shows this text. */
    static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** The newest shown dialog that shows this text, or null. */
    static Dialog dialogShowing(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow() != null && findText(d.getWindow().getDecorView(), text) != null) return d;
        }
        return null;
    }

    /** Taps the view showing this text in the newest dialog that has one, else in the activity's window. */
    static void clickText(Activity activity, String text) {
        Dialog d = dialogShowing(text);
        View v = findText(d != null ? d.getWindow().getDecorView() : activity.getWindow().getDecorView(), text);
        assertNotNull("nothing shows \"" + text + "\"", v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first text box under root, or null. */
    static EditText editText(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText found = editText(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The next started activity of that class (others started meanwhile are skipped), or null. */
    static Intent nextStarted(Class<?> cls) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** A (private) field of an object, looked up through its superclasses. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
