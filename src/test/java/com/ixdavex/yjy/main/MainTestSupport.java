package com.ixdavex.yjy.main;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.yjy.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import host.Screens;
import server.StubServer;
import server.TestServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the MAIN area's tests: a signed-in patient, the main screen, waiting, lookups. */
final class MainTestSupport {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    private MainTestSupport() {
    }

    static StubServer server() {
        StubServer s = TestServer.server();
        assertNotNull("in-process server", s);
        return s;
    }

    /** Adds a row to a table of the server's data. */
    static void addRow(String table, JsonObject row) {
        StubServer s = server();
        synchronized (s) {
            s.table(table).add(row);
        }
    }

    static JsonObject row(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** The row of a server table whose field has the value (a copy), or null. */
    static JsonObject find(String table, String field, String value) {
        JsonObject db = TestServer.db();
        if (!db.has(table)) return null;
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (value.equals(StubServer.str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Puts a patient with a full profile on the server and signs the app in as them; answers the patient id. */
    static String signIn(String accountId) {
        String patientId = "pm" + accountId;
        addRow("users", row("accountId", accountId, "patientId", patientId, "mainUserId", patientId,
                "phoneNo", "136" + (accountId + "00000000").substring(0, 8), "name", "李四", "sex", "1",
                "birthday", "1985-06-01", "headPic", ""));
        UserDao.setUserId(accountId);
        UserDao.setPatientId(patientId);
        UserDao.setIxdavexID(patientId);
        UserDao.setLoginId(accountId);
        UserDao.setAccessToken("");
        UserDao.setPatientName("李四");
        UserDao.setPatientSex("1");
        UserDao.setPatientBirthday("1985-06-01");
        return patientId;
    }

    static MainActivity startMain(Intent intent) {
        return start(MainActivity.class, intent);
    }

    /** Starts a screen as the system would (created, started, resumed, visible). */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        TestServer.url();
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    static void closeAll() {
        // let the screens' requests come back while their fragments are still attached
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Screens.until(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), 10000);
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and torn down by the app
            }
        }
        started.clear();
    }

    /** The tab fragment MainActivity shows now. */
    static Fragment current(MainActivity a) {
        return field(a, "curFragment");
    }

    /** Lets the app's requests come back until cond holds (15 s at most); fails otherwise. */
    static void waitUntil(String what, BooleanSupplier cond) {
        assertTrue("timed out waiting for " + what, Screens.until(cond, 15000));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no field " + name + " in " + o.getClass());
    }

    /** GETs a URL of the server and answers the body as text. */
    static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("GET " + url, e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }
}
