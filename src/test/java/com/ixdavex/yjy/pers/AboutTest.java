/*
 * Edits the in-process server's release record for this package to a newer, required version. It
 * then opens the about screen and checks that the update check leads to the forced-update dialog.
 * The record is changed and restored while holding the server object's lock. The restore runs in
 * finally, so later tests see the saved values even if this test fails.
 */
package com.ixdavex.yjy.pers;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.ui.activity.persioncenter.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import server.TestServer;

import static host.Screens.field;
import static host.Screens.settleUntil;
import static org.junit.Assert.assertTrue;
import static server.TestServer.inProcess;

/** Job 60: the about screen and its update check. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    static {
        TestServer.url();
    }

    @Test
    public void newerRequiredVersionShowsTheForcedUpdateDialog() {
        StubServer s = inProcess();
        JsonObject release;
        JsonObject before;
        synchronized (s) {
            release = s.find("appVersions", "packageName", "com.talvovan.patient.h6");
            // deepCopy keeps the old values apart from the record being edited, so they can be
            // written back afterwards.
            before = release.deepCopy();
            release.addProperty("build", "9999");
            release.addProperty("version", "9.9.9");
            release.addProperty("must_update", true);
            release.addProperty("memo", "必须更新");
        }
        try {
            AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
            assertTrue(((TextView) a.findViewById(R.id.tv_version)).getText().toString().startsWith("易复诊"));
            a.findViewById(R.id.btn_refresh).performClick();
            // settleUntil keeps the screen running until the dialog field is set, which happens
            // only after the check's answer has been handled.
            settleUntil(() -> field(a, "mustUpdataDialog") != null);
        } finally {
            synchronized (s) {
                // Each key saved before the edit is written back with its old value.
                for (String k : before.keySet()) release.add(k, before.get(k));
            }
        }
    }
}
