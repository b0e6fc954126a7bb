package com.ixdavex.yjy.pers;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixdavex.bybaselib.Sharepre.UserDao;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;
import server.TestServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the personal-centre tests: the in-process server, a signed-in patient, waiting, lookups. */
final class PersTestSupport {

    private PersTestSupport() {
    }

    static StubServer server() {
        StubServer s = TestServer.server();
        assertNotNull("in-process server", s);
        return s;
    }

    /**
     * Puts a patient with this phone on the server (as registration leaves one, with a name, sex and
     * birthday) and signs the app in as that patient, the way a login stores it.
     */
    static JsonObject signIn(String accountId, String phone) {
        StubServer s = server();
        JsonObject u = new JsonObject();
        synchronized (s) {
            u.addProperty("accountId", accountId);
            u.addProperty("patientId", "p" + accountId);
            u.addProperty("patientCode", "P" + accountId);
            u.addProperty("phoneNo", phone);
            u.addProperty("areaCode", "86");
            u.addProperty("accessToken", ("tok" + accountId + "00000000000000000000000000000000").substring(0, 32));
            u.addProperty("name", "张三");
            u.addProperty("sex", "1");
            u.addProperty("birthday", "1990-3-7");
            s.table("users").add(u);
        }
        UserDao.setUserId(accountId);
        UserDao.setPatientId("p" + accountId);
        UserDao.setPatientCode("P" + accountId);
        UserDao.setLoginId(phone);
        UserDao.setAreaCode("86");
        UserDao.setAccessToken(StubServer.str(u, "accessToken"));
        UserDao.setPatientName("张三");
        UserDao.setPatientSex("1");
        UserDao.setPatientBirthday("1990-3-7");
        return u;
    }

    /** A copy of the server's row whose field equals value, or null. */
    static JsonObject row(String table, String field, String value) {
        StubServer s = server();
        synchronized (s) {
            JsonObject r = s.find(table, field, value);
            return r == null ? null : r.deepCopy();
        }
    }

    static int count(String table, String field, String value) {
        StubServer s = server();
        int n = 0;
        synchronized (s) {
            for (JsonElement e : s.table(table)) {
                if (value.equals(StubServer.str(e.getAsJsonObject(), field))) n++;
            }
        }
        return n;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), 15 s at most. */
    static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in time");
    }

    /** Lets pending work finish for a moment (for checks that something did NOT happen). */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first view under root showing exactly this text, or null. */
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

    /** Taps the view showing this text in the newest dialog that has one, else in the activity's window. */
    static void clickText(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (!d.isShowing() || d.getWindow() == null) continue;
            View v = findText(d.getWindow().getDecorView(), text);
            if (v != null) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return;
            }
        }
        View v = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("nothing shows \"" + text + "\"", v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A (private) field of an object, e.g. a screen's adapter. */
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
