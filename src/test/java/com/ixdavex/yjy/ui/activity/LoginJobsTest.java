/*
 * Runs the account flows through the real screens against TestServer: the splash screen's routing
 * by stored token, the guide, login, registration, the country-code picker, password reset and
 * change, and the update offer. Screens.start builds activities, and Screens records which
 * activity each step starts. The test follows those intents, building the next screen or passing
 * results back with receiveResult in the order the app expects. Waits are bounded by NET_MS, and
 * destroyScreens closes every screen after each test. Sessions are stored through UserDaoUtil the
 * way a real login stores them.
 */
package com.ixdavex.yjy.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.Country;
import com.ixdavex.yjy.bean.LoginResult;
import com.ixdavex.yjy.ui.activity.persioncenter.RetrieveGetCodeActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.RetrievePasswordActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.SelectedAreaActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.UserInfoActivity;
import com.ixdavex.yjy.utils.UserDaoUtil;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.Screens;
import server.StubServer;
import server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1-8 (start, guide, login, register, country code, forgotten and changed password, update
 * check) through the real screens against the server stand-in (TestServer).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * An account the server already holds with this phone and password.
     */
    static final String DEMO_PHONE = "13800138000";
    static final String DEMO_PASSWORD = "123456";
    /**
     * Upper bound in milliseconds on waits that involve the server.
     */
    static final long NET_MS = 15000;

    /**
     * Closes every screen a test opened, so none of them keep running or starting activities into
     * the next test.
     */
    @After
    public void destroyScreens() {
        Screens.closeAll();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Activities are built through Screens rather than Robolectric directly, which is what
        // lets closeAll find them afterwards.
        return Screens.start(cls, intent);
    }

    private static <T extends Activity> T start(Class<T> cls) {
        // The default intent only names the class, with no extras.
        return start(cls, new Intent(app(), cls));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static boolean toastIs(String text) {
        // Compares against the latest toast only, so an earlier toast with the same text does not
        // count.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static String target(Intent intent) {
        // Returns null when no intent was started, so comparing it with an expected name fails the
        // assertion instead of throwing.
        return intent == null ? null : Screens.target(intent).getName();
    }

    /** Stores a session as a login does (UserDaoUtil), from the server's login answer. */
    private static LoginResult signIn(String phone, String password) {
        JsonObject r = TestServer.login(phone, password);
        assertEquals(r.toString(), "200", StubServer.str(r, "status"));
        LoginResult result = new Gson().fromJson(r.getAsJsonObject("responseData"), LoginResult.class);
        UserDaoUtil.saveData(result);
        return result;
    }

    /** Job 1: no stored token: after the splash, the login screen, with the push extra passed on. */
    @Test
    public void job1_splashWithoutTokenGoesToLogin() {
        // The push extra is set here so the test can check that the splash passes it on to the
        // next screen.
        StartActivity a = start(StartActivity.class, new Intent(app(), StartActivity.class).putExtra("extrastring", "push-1"));
        // Nothing starts at once; the splash delays before moving on.
        assertNull(Screens.nextStarted());
        // The splash must finish within 3000 ms when there is no token to check.
        assertTrue(Screens.settleUntil(() -> a.isFinishing(), 3000));
        Intent next = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), target(next));
        assertEquals("push-1", next.getStringExtra("extrastring"));
    }

    /** Job 1: a stored token that the server knows goes past login to the main screen. */
    @Test
    public void job1_storedTokenGoesToMain() {
        signIn(DEMO_PHONE, DEMO_PASSWORD);
        // Kept to show that a successful refresh leaves the stored token unchanged.
        String token = UserDao.getAccessToken();
        // Clearing the stored patient info means its return proves the splash fetched it from the
        // server.
        UserDao.setPatientInfo(null);
        StartActivity a = start(StartActivity.class, new Intent(app(), StartActivity.class).putExtra("extrastring", "push-2"));
        // Waits for the fetch rather than the splash, since the fetch can take up to NET_MS.
        assertTrue(Screens.until(() -> !UserDao.getPatientInfo().isEmpty(), NET_MS));
        Screens.settleUntil(() -> a.isFinishing(), 3000);
        Intent next = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), target(next));
        assertEquals("push-2", next.getStringExtra("extrastring"));
        // The token from sign-in is still stored after the refresh.
        assertEquals(token, UserDao.getAccessToken());
    }

    /** Job 1: a refresh that outlasts the splash is waited for, and still goes to the main screen. */
    @Test
    public void job1_slowRefreshIsWaitedFor() {
        signIn(DEMO_PHONE, DEMO_PASSWORD);
        StartActivity a;
        // Holds the monitor of TestServer.inProcess() for two seconds; the check inside shows the
        // splash starts nothing while that is held, instead of leaving after its own delay.
        synchronized (TestServer.inProcess()) {
            a = start(StartActivity.class);
            Screens.settle(2000);
            assertNull(Screens.nextStarted());
        }
        // Once the lock is released, the refresh completes and the splash moves on to the main
        // screen.
        assertTrue(Screens.settleUntil(() -> a.isFinishing(), NET_MS));
        assertEquals(MainActivity.class.getName(), target(Screens.nextStarted()));
    }

    /** Job 1: a stored token of an account without name, sex or birthday opens the profile form. */
    @Test
    public void job1_storedTokenWithoutProfileOpensUserInfo() {
        // A fresh phone gives an account with no name, sex or birthday, unlike the one signIn in
        // the pers tests creates.
        String phone = TestServer.newPhone();
        TestServer.registerUser(phone, "abc123");
        signIn(phone, "abc123");
        UserDao.setPatientInfo(null);
        StartActivity a = start(StartActivity.class);
        assertTrue(Screens.until(() -> !UserDao.getPatientInfo().isEmpty(), NET_MS));
        Screens.settleUntil(() -> a.isFinishing(), 3000);
        Intent next = Screens.nextStarted();
        assertEquals(UserInfoActivity.class.getName(), target(next));
        // Type 0 is what the profile screen is given when it is opened as a form to fill in, the
        // same value registration sends.
        assertEquals(0, next.getIntExtra("type", -1));
    }

    /** Job 1: a token the server refuses clears the session and goes to login. */
    @Test
    public void job1_unknownTokenClearsSessionAndGoesToLogin() {
        signIn(DEMO_PHONE, DEMO_PASSWORD);
        // A well-formed 32-character token that the server does not hold.
        UserDao.setAccessToken("0123456789abcdef0123456789abcdef");
        StartActivity a = start(StartActivity.class);
        // The refused refresh empties the stored token before the splash moves on.
        assertTrue(Screens.until(() -> UserDao.getAccessToken().isEmpty(), NET_MS));
        Screens.settleUntil(() -> a.isFinishing(), 3000);
        assertEquals(LoginActivity.class.getName(), target(Screens.nextStarted()));
    }

    /** Job 2: four guide pages; tapping the last one marks the guide seen and opens login. */
    @Test
    public void job2_guideLastPageOpensLogin() {
        GuideActivity a = start(GuideActivity.class);
        ViewPager pager = (ViewPager) a.findViewById(R.id.view_pager);
        // The adapter holds four guide pages.
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps straight to the last page without animating.
        pager.setCurrentItem(3, false);
        Screens.settle(100);
        // Taps the image on every page the pager holds as a child, since ViewPager keeps
        // neighbouring pages too and child order does not follow page position; only the last
        // page's tap is expected to act.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.iv_image).performClick();
        }
        // A value of 1 marks the guide as seen.
        assertEquals(1, UserDao.getFirstStart());
        assertEquals(LoginActivity.class.getName(), target(Screens.nextStarted()));
        assertTrue(a.isFinishing());
    }

    /** Job 3: an empty phone number is refused on the screen, with the code's own message. */
    @Test
    public void job3_emptyPhoneShowsMessage() {
        LoginActivity a = start(LoginActivity.class);
        // The phone field is empty while the password is filled in, so the only reason to refuse
        // is the phone.
        type(a, R.id.et_phone, "");
        type(a, R.id.et_password, DEMO_PASSWORD);
        click(a, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.nextStarted());
    }

    /** Job 3: a wrong password shows the server's message and stays on login. */
    @Test
    public void job3_wrongPasswordShowsServerMessage() {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.et_phone, DEMO_PHONE);
        type(a, R.id.et_password, "wrong-password");
        click(a, R.id.btn_login);
        // The server's message for a wrong password is shown as a toast.
        assertTrue(Screens.until(() -> toastIs("密码错误"), NET_MS));
        assertNull(Screens.nextStarted());
        assertFalse(a.isFinishing());
        // A failed login leaves no token stored.
        assertEquals("", UserDao.getAccessToken());
    }

    /** Job 3: the right password stores the session and opens the main screen. */
    @Test
    public void job3_loginOpensMain() {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.et_phone, DEMO_PHONE);
        type(a, R.id.et_password, DEMO_PASSWORD);
        click(a, R.id.btn_login);
        // awaitStarted waits for the next started activity, up to NET_MS.
        assertEquals(MainActivity.class.getName(), target(Screens.awaitStarted(NET_MS)));
        assertTrue(a.isFinishing());
        assertEquals(DEMO_PHONE, UserDao.getLoginId());
        String serverToken = null;
        // Scans the server's user list for this phone's token; the session must hold exactly that
        // token.
        for (com.google.gson.JsonElement u : TestServer.db().getAsJsonArray("users")) {
            if (DEMO_PHONE.equals(StubServer.str(u.getAsJsonObject(), "phoneNo"))) serverToken = StubServer.str(u.getAsJsonObject(), "accessToken");
        }
        assertEquals(serverToken, UserDao.getAccessToken());
    }

    /** Job 4: register with the code the server sent, then log in with the new account. */
    @Test
    public void job4_registerThenLogIn() {
        // A fresh phone number avoids clashing with accounts from other tests.
        String phone = TestServer.newPhone();
        RegisterActivity r = start(RegisterActivity.class);
        type(r, R.id.et_phone, phone);
        click(r, R.id.btn_get_code);
        // This toast appears only after the server has accepted the code request, so by then the
        // code can be read.
        assertTrue(Screens.until(() -> toastIs("验证码已发送，请短信查收"), NET_MS));
        String code = TestServer.captcha(phone);
        assertNotNull(code);
        type(r, R.id.et_code, code);
        type(r, R.id.et_password, "abc123");
        // Confirmation differs from the password, which must be refused locally first.
        type(r, R.id.et_confirm_password, "abc124");
        click(r, R.id.btn_register);
        assertEquals("两次密码要保持一致", ShadowToast.getTextOfLatestToast());
        type(r, R.id.et_confirm_password, "abc123");
        click(r, R.id.btn_register);
        // With matching passwords, the unticked agreement is the next check to fail.
        assertEquals("请阅读并勾选同意注册条款", ShadowToast.getTextOfLatestToast());
        // Tapping the row ticks the agreement box.
        click(r, R.id.layout_check_box);
        click(r, R.id.btn_register);
        Intent next = Screens.awaitStarted(NET_MS);
        assertEquals(UserInfoActivity.class.getName(), target(next));
        // A new account has no profile yet, so registration opens the profile form with type 0.
        assertEquals(0, next.getIntExtra("type", -1));
        assertFalse(UserDao.getAccessToken().isEmpty());

        // Clears the stored session before the second login, so that login can only succeed by
        // itself.
        UserDao.cleaAllLogininfo();
        LoginActivity a = start(LoginActivity.class);
        // Login is prefilled with the phone just registered.
        assertEquals(phone, ((EditText) a.findViewById(R.id.et_phone)).getText().toString());
        type(a, R.id.et_password, "abc123");
        click(a, R.id.btn_login);
        // The account still has no profile, so login sends it to the profile form too.
        assertEquals(UserInfoActivity.class.getName(), target(Screens.awaitStarted(NET_MS)));
        assertEquals(phone, UserDao.getLoginId());
    }

    /** Job 4: the agreement link shows the server's agreement page. */
    @Test
    public void job4_agreementOpensWebPage() {
        RegisterActivity r = start(RegisterActivity.class);
        click(r, R.id.tv_agreement);
        Intent next = Screens.nextStarted();
        assertEquals(WebViewActivity.class.getName(), target(next));
        Activity page = start(WebViewActivity.class, next);
        WebView web = findWebView(page.getWindow().getDecorView());
        assertNotNull(web);
        // The page loaded is the server's registration policy, and the assertion message shows the
        // actual URL.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(TestServer.url() + "/app/registrationPolicy"));
        assertTrue(Screens.texts(page).contains("注册须知"));
    }

    /**
     * Depth-first search of the view tree; returns the first WebView met, or null if there is
     * none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** Job 5: a country picked from the search's matches returns its calling code, which login then shows. */
    @Test
    public void job5_pickCountryCode() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_region_code);
        Intent pick = Screens.nextStarted();
        assertEquals(SelectedAreaActivity.class.getName(), target(pick));

        SelectedAreaActivity a = start(SelectedAreaActivity.class, pick);
        ListView list = (ListView) a.findViewById(R.id.listview);
        // Full list size, kept to check that a blank search restores it.
        int all = list.getAdapter().getCount();
        assertTrue(all > 5);
        // Searching 香港 narrows the list to exactly one country.
        type(a, R.id.et_search_key, "香港");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("中国香港", ((Country) list.getAdapter().getItem(0)).getName_cn());
        // A single space counts as empty, so the full list comes back.
        type(a, R.id.et_search_key, " ");
        assertEquals(all, list.getAdapter().getCount());
        // The filter is set again so position 0 is the searched country.
        type(a, R.id.et_search_key, "香港");
        shadowOf(list).performItemClick(0);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        // The result carries the code without the plus sign.
        assertEquals("852", result.getStringExtra("area_code"));

        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, result);
        // Login shows the same code with a leading plus.
        assertEquals("+852", ((TextView) login.findViewById(R.id.tv_region_code)).getText().toString());
    }

    /** Job 6: a forgotten password is reset with the code the server sent, and login prefilled. */
    @Test
    public void job6_resetForgottenPassword() {
        String phone = TestServer.newPhone();
        TestServer.registerUser(phone, "old123");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        click(login, R.id.btn_retrieve_pwd);
        // The phone typed on login goes along to the code screen, as the next check shows.
        Intent retrieve = Screens.nextStarted();
        assertEquals(RetrieveGetCodeActivity.class.getName(), target(retrieve));

        RetrieveGetCodeActivity g = start(RetrieveGetCodeActivity.class, retrieve);
        assertEquals(phone, ((TextView) g.findViewById(R.id.et_phone)).getText().toString());
        click(g, R.id.btn_get_code);
        assertTrue(Screens.until(() -> TestServer.captcha(phone) != null, NET_MS));
        // Types a code sure to differ from the server's: 111111 if the server sent 000000,
        // otherwise 000000.
        type(g, R.id.et_code, "000000".equals(TestServer.captcha(phone)) ? "111111" : "000000");
        click(g, R.id.btn_submit);
        // A wrong code gets the server's refusal as a toast and does not move on.
        assertTrue(Screens.until(() -> toastIs("验证码错误"), NET_MS));
        type(g, R.id.et_code, TestServer.captcha(phone));
        click(g, R.id.btn_submit);
        Intent next = Screens.awaitStarted(NET_MS);
        assertEquals(RetrievePasswordActivity.class.getName(), target(next));

        RetrievePasswordActivity p = start(RetrievePasswordActivity.class, next);
        type(p, R.id.et_new_password, "new456");
        type(p, R.id.et_confirm_password, "new457");
        click(p, R.id.btn_submit);
        assertEquals("两次密码要保持一致", ShadowToast.getTextOfLatestToast());
        type(p, R.id.et_confirm_password, "new456");
        click(p, R.id.btn_submit);
        assertTrue(Screens.until(p::isFinishing, NET_MS));
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        Intent result = shadowOf(p).getResultIntent();

        // Results are handed back in order: the new password screen's result goes to the code
        // screen, which finishes and passes its own result on to login.
        shadowOf(g).receiveResult(next, Activity.RESULT_OK, result);
        assertTrue(g.isFinishing());
        shadowOf(login).receiveResult(retrieve, Activity.RESULT_OK, shadowOf(g).getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("new456", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
        // Status 500 for the old password and 200 for the new one show the server stored the
        // change.
        assertEquals("500", StubServer.str(TestServer.login(phone, "old123"), "status"));
        assertEquals("200", StubServer.str(TestServer.login(phone, "new456"), "status"));
    }

    /** Job 7: a signed-in user changes the password (phone locked) and is sent to login. */
    @Test
    public void job7_changePasswordWhenLoggedIn() {
        String phone = TestServer.newPhone();
        TestServer.registerUser(phone, "old123");
        signIn(phone, "old123");
        // Type 1 with the signed-in phone opens the code screen for a password change rather than
        // a reset.
        Intent intent = new Intent(app(), RetrieveGetCodeActivity.class)
                .putExtra("phone_number", UserDao.getLoginId()).putExtra("type", 1).putExtra("title", "修改密码");
        RetrieveGetCodeActivity g = start(RetrieveGetCodeActivity.class, intent);
        // In change mode the phone field is locked.
        assertFalse(g.findViewById(R.id.et_phone).isEnabled());
        click(g, R.id.btn_get_code);
        assertTrue(Screens.until(() -> TestServer.captcha(phone) != null, NET_MS));
        type(g, R.id.et_code, TestServer.captcha(phone));
        click(g, R.id.btn_submit);
        Intent next = Screens.awaitStarted(NET_MS);
        assertEquals(RetrievePasswordActivity.class.getName(), target(next));
        // The password screen is started with type 1 as well.
        assertEquals(1, next.getIntExtra("type", -1));

        RetrievePasswordActivity p = start(RetrievePasswordActivity.class, next);
        // The title passed in shows on the password screen.
        assertTrue(Screens.texts(p).contains("修改密码"));
        type(p, R.id.et_new_password, "new789");
        type(p, R.id.et_confirm_password, "new789");
        click(p, R.id.btn_submit);
        assertEquals(LoginActivity.class.getName(), target(Screens.awaitStarted(NET_MS)));
        // The stored password becomes the new one.
        assertEquals("new789", UserDao.getLoginpwd());
        assertEquals("200", StubServer.str(TestServer.login(phone, "new789"), "status"));
        assertEquals("500", StubServer.str(TestServer.login(phone, "old123"), "status"));
    }

    /** Job 8: login offers the update when the server holds a newer build, and not otherwise. */
    @Test
    public void job8_updateCheck() {
        StubServer s = TestServer.server();
        // Skips the test when there is no StubServer whose data it can edit.
        Assume.assumeNotNull(s);
        start(LoginActivity.class);
        // Waits 1.5 s with no condition, giving the update check time to answer before asserting
        // no dialog appeared.
        Screens.until(() -> false, 1500);
        assertTrue(Screens.dialogTexts().isEmpty());

        // The version record that the update check reads for this package name.
        JsonObject v = s.find("appVersions", "packageName", "com.talvovan.patient.h6");
        // A deep copy keeps the original values so they can be put back afterwards.
        JsonObject saved = v.deepCopy();
        // Edits under the server's monitor, so a request being handled does not read a
        // half-changed record.
        synchronized (s) {
            // Raises the server's build, so the login screen sees a newer build and offers the
            // update.
            v.addProperty("build", "6");
            v.addProperty("version", "1.0.1");
            v.addProperty("memo", "修复了一些问题");
        }
        try {
            start(LoginActivity.class);
            assertTrue(Screens.until(() -> !Screens.dialogTexts().isEmpty(), NET_MS));
            List<String> texts = Screens.dialogTexts();
            // The dialog shows the new version and its memo.
            assertTrue(texts.toString(), texts.contains("最新版本：1.0.1"));
            assertTrue(texts.toString(), texts.contains("修复了一些问题"));
        } finally {
            synchronized (s) {
                // Puts back every original key in finally, so later tests see the record as it was
                // even if an assertion failed.
                for (String k : saved.keySet()) v.add(k, saved.get(k));
            }
        }
    }
}
