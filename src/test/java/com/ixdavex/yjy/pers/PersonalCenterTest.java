/*
 * Drives the personal-centre tab of the main screen: the profile summary, the customer-service
 * call with and without the phone permission, clearing the cache and logging out. openTab signs in
 * a fresh account, builds MainActivity, switches to the tab and waits for its views. Each test
 * then taps through the tab and its confirmation dialogs. Started intents are inspected through
 * the shadowed application, and stored state through UserDao or the server's user rows.
 */
package com.ixdavex.yjy.pers;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.ui.activity.LoginActivity;
import com.ixdavex.yjy.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.TestServer;

import static com.ixdavex.yjy.pers.PersTestSupport.signIn;
import static host.Screens.clickText;
import static host.Screens.nextStarted;
import static host.Screens.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.TestServer.row;

/** Jobs 51 to 54: the personal-centre tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    static {
        // Forces TestServer's class to initialise before any screen is built.
        TestServer.url();
    }

    /** Signs in, opens the main screen and its personal-centre tab. */
    private MainActivity openTab(String accountId, String phone) {
        // Each test passes its own account and phone, so server rows and sessions from one test
        // don't affect another.
        signIn(accountId, phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_more)).setChecked(true);
        // The tab's views are not present right after the switch, so the test waits until the
        // nickname view exists before returning.
        settleUntil(() -> main.findViewById(R.id.tv_nick_name) != null);
        return main;
    }

    @Test
    public void overviewShowsNameVersionAndCacheSize() {
        MainActivity main = openTab("pc51", "13700000051");
        // The version text is filled in later than the tab appears, so it is awaited before
        // reading.
        settleUntil(() -> ((TextView) main.findViewById(R.id.tv_version)).getText().length() > 0);
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_nick_name)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tv_version)).getText().toString().startsWith("v"));
        assertTrue(((TextView) main.findViewById(R.id.tv_catch_num)).getText().length() > 0);
    }

    @Test
    public void serviceCallDialsTheNumberOnceAllowed() {
        // Stores the service number before the tab is built, so the call dialog dials this number.
        UserDao.setCustomerTelephone("4000000000");
        MainActivity main = openTab("pc52", "13700000052");
        // With CALL_PHONE already granted, the confirm in the dialog places the call without
        // asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.layout_kefu).performClick();
        clickText(main, "呼叫");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips any other activities started before the call until it reaches the one with
        // ACTION_CALL.
        while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) {
            call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The dial intent carries the stored number as a tel: URI.
        assertEquals("tel:4000000000", call.getData().toString());
    }

    /** Without the permission, 呼叫 asks for it; the system's answer reaches the tab: refused tells, granted dials. */
    @Test
    public void serviceCallAsksForThePermissionFirst() {
        UserDao.setCustomerTelephone("4000000000");
        MainActivity main = openTab("pc52b", "13700000152");
        main.findViewById(R.id.layout_kefu).performClick();
        clickText(main, "呼叫");
        // Without the permission, confirming asks for it with request code 102, which the tab's
        // result handler must be given back.
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);
        String[] asked = {Manifest.permission.CALL_PHONE};
        // The test delivers the system's answer itself: first a refusal, which must show the toast
        // below.
        main.onRequestPermissionsResult(102, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您还没有开启通话权限，请到「设置」中开启权限", ShadowToast.getTextOfLatestToast());
        // The same request answered with a grant must go on to dial.
        main.onRequestPermissionsResult(102, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) {
            call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("tel:4000000000", call.getData().toString());
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        MainActivity main = openTab("pc53", "13700000053");
        // Puts a 64 KiB file in the cache folder, so clearing has something to delete.
        File junk = new File(main.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[64 * 1024]);
        }
        main.findViewById(R.id.layout_catch).performClick();
        clickText(main, "确定");
        // The file is gone as soon as the confirm returns, without waiting.
        assertFalse(junk.exists());
        // After clearing, the size label reads 0K.
        assertEquals("0K", ((TextView) main.findViewById(R.id.tv_catch_num)).getText().toString());
    }

    @Test
    public void logoutReturnsToLoginWithTheSessionEmpty() {
        MainActivity main = openTab("pc54", "13700000054");
        // Logout goes through a confirmation dialog, confirmed on the next line.
        main.findViewById(R.id.tv_login_out).performClick();
        clickText(main, "确定");
        settleUntil(main::isFinishing);
        assertTrue(nextStarted(LoginActivity.class) != null);
        // The stored user id may be reset to either null or empty, so both count as signed out.
        assertTrue(UserDao.getUserId() == null || UserDao.getUserId().isEmpty());
        // The server's copy of the token is cleared to an empty string as well, not just the local
        // session.
        assertEquals("", row("users", "accountId", "pc54").get("accessToken").getAsString());
    }
}
