package com.ixdavex.yjy.doc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdavex.bybaselib.Sharepre.UserDao;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.Screens;
import server.StubServer;
import server.TestServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Shared steps of the DOC area's tests: the in-process server, a signed-in patient, screens, waiting. */
final class DocTestSupport {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    private DocTestSupport() {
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

    /** Signs the app in as a patient of this test's own (ids the seed does not use). */
    static void signIn(String patientId, String phone, String name, String idCardNo) {
        TestServer.url();
        UserDao.setUserId(patientId);
        UserDao.setPatientId(patientId);
        UserDao.setIxdavexID(patientId);
        UserDao.setLoginId(patientId);
        UserDao.setAccessToken("");
        UserDao.setPatientPhone(phone);
        UserDao.setPatientName(name);
        UserDao.setCertificateId(idCardNo);
    }

    /** Starts a screen as the system would (created, started, resumed, visible). */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        TestServer.url();
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    static void closeAll() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and torn down by the app
            }
        }
        started.clear();
    }

    /** Lets the app's requests come back until cond holds (15 s at most); fails otherwise. */
    static void waitUntil(String what, BooleanSupplier cond) {
        assertTrue("timed out waiting for " + what, Screens.until(cond, 15000));
    }

    /** The next activity start of that class the app asked for (others are skipped), or null. */
    static Intent nextStarted(Class<?> type) {
        for (Intent i = Screens.nextStarted(); i != null; i = Screens.nextStarted()) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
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

    /** Taps the list row whose item the adapter holds at index (headers before it are skipped). */
    static void clickItem(ListView list, int index) {
        ListAdapter a = list.getAdapter();
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(a.getView(position, null, list), position, a.getItemId(position));
    }

    /** The first shown view in the tree whose text is exactly text, or null. */
    static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }
}
