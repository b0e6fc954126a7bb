package com.ixdavex.yjy.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdavex.bybaselib.Sharepre.UserDao;

import java.io.ByteArrayOutputStream;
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

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the NEWS area's tests: the in-process server, sign-in, waiting, lookups. */
final class NewsTestSupport {

    private NewsTestSupport() {
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts a screen as the app would (created, started, resumed, visible). */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        url();
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    /** Destroys the screens a test started, so none stays subscribed to the EventBus. */
    static void closeAll() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and torn down
            }
        }
        started.clear();
    }

    /** The server stand-in's base address (starting it, once per JVM). */
    static String url() {
        return TestServer.url();
    }

    /** Signs a patient in the way the app stores a login. */
    static void login(String accountId) {
        url();
        UserDao.setUserId(accountId);
        UserDao.setPatientId("p-" + accountId);
        UserDao.setPatientName("测试" + accountId);
        UserDao.setPatientPhone("13800000000");
        UserDao.setAccessToken("token-" + accountId);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), 15 s at most. */
    static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in time");
    }

    /** The first view under root showing exactly this text, or null. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A (private) field of a screen, e.g. its list adapter. */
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

    /** The rows of a server table whose field equals value (from a copy of the server's data). */
    static List<JsonObject> rows(String table, String field, String value) {
        JsonObject db = TestServer.db();
        List<JsonObject> out = new ArrayList<>();
        if (db != null && db.has(table)) {
            for (JsonElement e : db.getAsJsonArray(table)) {
                JsonObject o = e.getAsJsonObject();
                if (value.equals(StubServer.str(o, field))) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    static JsonObject row(String table, String field, String value) {
        List<JsonObject> r = rows(table, field, value);
        return r.isEmpty() ? null : r.get(0);
    }

    /** Posts JSON to a server path as the app does and answers the parsed reply. */
    static JsonObject post(String path, String json) {
        return JsonParser.parseString(http("POST", path, json)).getAsJsonObject();
    }

    /** GETs a server URL and answers its body. */
    static String get(String url) {
        return http("GET", url, null);
    }

    private static String http(String method, String pathOrUrl, String json) {
        try {
            String url = pathOrUrl.startsWith("http") ? pathOrUrl : url() + pathOrUrl;
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    b.write(buf, 0, n);
                }
                return new String(b.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
