/*
 * Robolectric tests that drive the app's main screen, home page, web pages, push links, picture
 * choosing and picture upload against the in-process test server, then check what the screens
 * show, what they start and what rows the server ends up holding. Each test first signs a patient
 * in through MainTestSupport.signIn, then starts a screen through Screens.start or startMain. Most
 * tests call idle() or waitUntil before asserting, because clicks and server replies finish on the
 * main looper or AsyncTask threads. Data comes back either as server rows (TestServer.row,
 * TestServer.db) or as fields read reflectively with Screens.field. The @After step drains those
 * threads before closing every screen.
 */
package com.ixdavex.yjy.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.event.LoginEvent;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.util.HorizontalListView;
import com.ixdavex.bybaselib.view.MyPagerGalleryView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.HealthNews2Adapter;
import com.ixdavex.yjy.adapter.MainPageTuiJianDoctorAdapter;
import com.ixdavex.yjy.bean.PictureBean;
import com.ixdavex.yjy.broadcast.AlarmReceiver;
import com.ixdavex.yjy.dao.MainDao;
import com.ixdavex.yjy.net.MainTask;
import com.ixdavex.yjy.ui.activity.MainActivity;
import com.ixdavex.yjy.ui.activity.StartActivity;
import com.ixdavex.yjy.ui.activity.WebViewActivityToTitle;
import com.ixdavex.yjy.ui.activity.doctor.ConsultDoctorListActivity;
import com.ixdavex.yjy.ui.activity.doctor.DoctorDetailActivity;
import com.ixdavex.yjy.ui.activity.news.NewsDetailActivity;
import com.ixdavex.yjy.ui.activity.review.ReviewBindActivity;
import com.ixdavex.yjy.ui.activity.review.ReviewNoticeActivity;
import com.ixdavex.yjy.ui.fragment.ChufangListFragment;
import com.ixdavex.yjy.ui.fragment.DossierWebViewFragment;
import com.ixdavex.yjy.ui.fragment.MainFragmentV3;
import com.ixdavex.yjy.ui.fragment.MyConsultationFragment;
import com.ixdavex.yjy.ui.fragment.MyDoctorFragment;
import com.ixdavex.yjy.ui.fragment.MyWenZhenFragment;
import com.ixdavex.yjy.ui.fragment.PersonalCenterFragment;
import com.ixdavex.yjy.utils.AndroidForJavaScript;
import com.ixdavex.yjy.utils.MenuOperateUtils;
import com.ixdavex.yjy.utils.MessageRemindUtils;
import com.ns.mutiphotochoser.PhotoChooserActivity;
import com.ns.mutiphotochoser.utils.ImageChooser;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import host.Screens;
import kr.co.namee.permissiongen.PermissionGen;
import server.StubServer;
import server.TestServer;

import static com.ixdavex.yjy.main.MainTestSupport.current;
import static com.ixdavex.yjy.main.MainTestSupport.signIn;
import static com.ixdavex.yjy.main.MainTestSupport.startMain;
import static host.Screens.field;
import static host.Screens.start;
import static host.Screens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.TestServer.addRow;
import static server.TestServer.get;
import static server.TestServer.json;

/** Jobs 10–16 and 74–77: the main shell, home page, web pages, push links, picture choosing and upload. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    static {
        // Calls TestServer.url() once when the class loads, so whatever that call sets up happens
        // before any test method runs.
        TestServer.url();
    }

    /** A real picture (32x15, one colour) as a PNG file. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAACAAAAAPCAIAAAAK4lpAAAAAHElEQVR4nGOw6ntGU8QwasGoBaMWjFowagEVEAB8PSZu1P5eRgAAAABJRU5ErkJggg==");
    /**
     * Intent action the album picker is started with. Job 14 and job 76 assert it, and job 76 also
     * resolves it to PhotoChooserActivity.
     */
    static final String CHOSE_PHOTOS = "com.ixdavex.yjy.mutiphotochoser.promisetofight.action.CHOSE_PHOTOS";
    /**
     * Extra key under which a fake album result hands back the chosen file paths.
     */
    static final String PHOTO_PATHS = "com.ns.mutiphotochoser.extra.PHOTO_PATHS";

    /**
     * The order matters: wait for the AsyncTask pool, run the main looper, then close. Closing
     * first would detach fragments before the callbacks that finished requests post could reach
     * them.
     */
    @After
    public void tearDown() {
        // let the screens' requests come back while their fragments are still attached
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits up to 10000 ms until no AsyncTask is running and none is queued.
        Screens.until(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), 10000);
        // Runs the callbacks that the finished tasks posted to the main thread.
        idle();
        Screens.closeAll();
    }

    /**
     * Runs every task queued on the main looper, so work posted by clicks, fragment transactions
     * or callbacks has happened before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Clicks the view and then idles, so a tab switch's fragment transaction has completed when
     * the caller inspects current(a).
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Writes the PNG bytes to a file in the app cache directory, overwriting any file of that
     * name. The try-with-resources closes the stream before the path is handed out, so readers see
     * the whole file.
     */
    private static File picture(String name) throws IOException {
        File f = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(PNG);
        }
        return f;
    }

    /** Job 10: the four tabs switch; permissions asked; chat login and push id sent; back once warns. */
    @Test
    public void job10_mainShellTabsAndSessionStart() {
        signIn("m10");
        // Stores a push registration id before the screen starts, so the check on the jgConfigs
        // row can expect exactly this value.
        UserDao.setJPush_ID("reg-m10");
        MainActivity a = startMain(null);
        idle();
        // With no intent the screen opens on the home tab.
        assertTrue(current(a) instanceof MainFragmentV3);

        tap(a, R.id.rb_health_circle);
        assertTrue(current(a) instanceof MyWenZhenFragment && current(a).isVisible());
        tap(a, R.id.rb_zhenshionline);
        assertTrue(current(a) instanceof DossierWebViewFragment && current(a).isVisible());
        tap(a, R.id.rb_more);
        assertTrue(current(a) instanceof PersonalCenterFragment && current(a).isVisible());
        tap(a, R.id.rb_main);
        Fragment home = current(a);
        assertTrue(home instanceof MainFragmentV3 && home.isVisible());
        // Every fragment except the home tab must be hidden, so at most one tab is visible after
        // switching back.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f != home) assertTrue(f + " hidden", f.isHidden());
        }

        // The screen's own permission request uses code 101 and includes CAMERA.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Feeds a denial into PermissionGen under request code 100; the expected toast is the one
        // this result should raise.
        PermissionGen.onRequestPermissionsResult(a, 100, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有定位权限", ShadowToast.getTextOfLatestToast());

        // Scans all broadcasts the app sent; the |= makes any single match enough.
        boolean wechat = false;
        for (Intent b : shadowOf(app()).getBroadcastIntents()) {
            wechat |= "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(b.getAction());
        }
        assertTrue("WeChat registerApp", wechat);
        assertTrue(EMClient.getInstance().isConnected());
        // The push id reaches the server asynchronously, so the test polls until the jgConfigs row
        // for this account exists.
        waitUntil("push id stored", () -> TestServer.row("jgConfigs", "accountId", "m10") != null);
        assertEquals("reg-m10", StubServer.str(TestServer.row("jgConfigs", "accountId", "m10"), "registerId"));

        // A single back press only warns by toast and leaves the activity running.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** Job 10: a new intent (a push reopening the screen) swaps the tabs for new ones and shows the new home page. */
    @Test
    public void job10_newIntentShowsANewHomePage() {
        signIn("m10n");
        MainActivity a = startMain(null);
        idle();
        // Runs the same check from two starting tabs, home and the personal-center tab, so the
        // swap does not depend on which tab was showing.
        for (int tab : new int[]{R.id.rb_main, R.id.rb_more}) {
            tap(a, tab);
            // Copies the list, because the fragment manager's own list changes once the new intent
            // replaces the tabs.
            List<Fragment> old = new ArrayList<>(a.getSupportFragmentManager().getFragments());
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(a, new Intent(app(), MainActivity.class));
            idle();
            // Every fragment from before the new intent must be gone, not merely hidden.
            for (Fragment f : old) assertFalse(f + " removed", f.isAdded());
            assertTrue(current(a) instanceof MainFragmentV3 && current(a).isVisible());
        }
    }

    /** Job 10: each chat login leaves one incoming-call receiver, and it goes with the screen. */
    @Test
    public void job10_oneCallReceiverReleasedWithTheScreen() {
        signIn("m10r");
        MainActivity a = startMain(null);
        idle();
        // After the first chat login exactly one CallReceiver bound to this activity is
        // registered.
        assertEquals(1, callReceivers(a));
        // Posting a second successful LoginEvent must not add a duplicate receiver.
        EventBus.getDefault().post(new LoginEvent(true));
        idle();
        assertEquals(1, callReceivers(a));
        // Closing the screen must unregister the receiver, leaving 0.
        Screens.closeAll();
        assertEquals(0, callReceivers(a));
    }

    /** The incoming-call receivers this screen has registered. */
    private static int callReceivers(MainActivity a) {
        // Counts only receivers of the inner CallReceiver class whose outer instance (this$0, read
        // reflectively) is this activity, so receivers left by other MainActivity instances are
        // not counted.
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver().getClass().getName().endsWith("MainActivity$CallReceiver")
                    && field(w.getBroadcastReceiver(), "this$0") == a) n++;
        }
        return n;
    }

    /** Job 11: unread messages held for the patient show their count on the badge. */
    @Test
    public void job11_unreadMessagesShowTheBadgeCount() {
        String pid = signIn("m11");
        // Two unread rows (readFlag "0") and one read row are addressed to the patient, so the
        // badge must show 2, not 3.
        addRow("chats", json("msgId", "m11a", "doctorId", "d1001", "patientId", pid, "senderId", "d1001",
                "receiverId", pid, "receiveUserId", pid, "msgType", "1", "msgContent", "您好", "readFlag", "0"));
        addRow("chats", json("msgId", "m11b", "doctorId", "d1001", "patientId", pid, "senderId", "d1001",
                "receiverId", pid, "receiveUserId", pid, "msgType", "1", "msgContent", "请按时吃药", "readFlag", "0"));
        addRow("chats", json("msgId", "m11c", "doctorId", "d1001", "patientId", pid, "senderId", "d1001",
                "receiverId", pid, "receiveUserId", pid, "msgType", "1", "msgContent", "已读的", "readFlag", "1"));
        MainActivity a = startMain(null);
        TextView badge = a.findViewById(R.id.tv_patient_msg);
        // Messages load asynchronously, so the test polls until the badge is visible with text
        // "2".
        waitUntil("badge 2", () -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
    }

    /** Job 12: the home tab lists the banners, recommended doctors and newest health news the server holds; taps open them. */
    @Test
    public void job12_homeListsTheServersDoctorsAndNews() {
        signIn("m12");
        List<String> doctorNames = new ArrayList<>();
        String firstDoctor = null;
        List<JsonObject> news = new ArrayList<>();
        JsonObject db = TestServer.db();
        // Builds the expected doctors from the server data: the first five with recommend "1", in
        // stored order. firstDoctor is the id of the first one, which grid item 0 must open.
        for (JsonElement e : db.getAsJsonArray("doctors")) {
            JsonObject d = e.getAsJsonObject();
            if ("1".equals(StubServer.str(d, "recommend")) && doctorNames.size() < 5) {
                doctorNames.add(StubServer.str(d, "doctorName"));
                if (firstDoctor == null) firstDoctor = StubServer.str(d, "doctorId");
            }
        }
        // News with no informationTypeId, or with type "1", counts as health news.
        for (JsonElement e : db.getAsJsonArray("news")) {
            String type = StubServer.str(e.getAsJsonObject(), "informationTypeId");
            if (type == null || "1".equals(type)) news.add(e.getAsJsonObject());
        }
        // Sorts newest first: for x with a later publishDate than y, y.compareTo(x) is negative,
        // so x comes first. String.valueOf turns a missing date into the text "null", which is
        // then compared like any other string.
        news.sort((x, y) -> String.valueOf(StubServer.str(y, "publishDate")).compareTo(String.valueOf(StubServer.str(x, "publishDate"))));
        List<String> titles = new ArrayList<>();
        // The expected titles are the first five after sorting, or fewer if fewer qualify.
        for (int i = 0; i < news.size() && i < 5; i++) titles.add(StubServer.str(news.get(i), "conTitle"));

        MainActivity a = startMain(null);
        MainFragmentV3 home = (MainFragmentV3) current(a);
        // The adapters are set only once the home data arrives, so the test polls their fields
        // before reading them.
        waitUntil("home page", () -> field(home, "tuiJianDoctorAdapter") != null && field(home, "newsAdapter") != null);
        MainPageTuiJianDoctorAdapter doctors = field(home, "tuiJianDoctorAdapter");
        HealthNews2Adapter newsShown = field(home, "newsAdapter");
        List<String> shownDoctors = new ArrayList<>();
        for (int i = 0; i < doctors.getCount(); i++) shownDoctors.add(doctors.getItem(i).getDoctorName());
        List<String> shownTitles = new ArrayList<>();
        for (int i = 0; i < newsShown.getCount(); i++) shownTitles.add(newsShown.getItem(i).getConTitle());
        assertEquals(doctorNames, shownDoctors);
        assertEquals(titles, shownTitles);
        // Loading the home page must also leave a cached copy in MainDao.
        assertNotNull("cached", MainDao.getMainPageData());

        JsonObject banner = null;
        // The expected banner is the first one whose status is not "0"; gallery item 0 must open
        // its link.
        for (JsonElement e : db.getAsJsonArray("banners")) {
            if (banner == null && !"0".equals(StubServer.str(e.getAsJsonObject(), "status"))) banner = e.getAsJsonObject();
        }
        MyPagerGalleryView gallery = a.findViewById(R.id.adgallery);
        MyPagerGalleryView.MyOnItemClickListener onBanner = field(gallery, "myOnItemClickListener");
        // Calls the gallery's click listener directly, because the pager view is not clicked
        // through the view tree.
        onBanner.onItemClick(0);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivityToTitle.class.getName(), page.getComponent().getClassName());
        // The banner link is the server URL followed by picLinkUrl.
        assertEquals(TestServer.url() + StubServer.str(banner, "picLinkUrl"), page.getStringExtra("web_url"));

        HorizontalListView grid = a.findViewById(R.id.grid_horizontal);
        grid.getOnItemClickListener().onItemClick(grid, null, 0, 0);
        Intent doctor = shadowOf(a).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals(firstDoctor, doctor.getStringExtra("doctorId"));

        ListView list = a.findViewById(R.id.listview_jiankangzixun);
        list.getOnItemClickListener().onItemClick(list, null, 0, 0);
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // News item 0 must open the newest qualifying article, news.get(0) after the sort.
        assertEquals(StubServer.str(news.get(0), "conId"), article.getStringExtra("conid"));
    }

    /** Job 13: the consultation tab's three sub-tabs show their fragments. */
    @Test
    public void job13_myConsultationSubTabs() {
        signIn("m13");
        MainActivity a = startMain(null);
        tap(a, R.id.rb_health_circle);
        MyWenZhenFragment f = (MyWenZhenFragment) current(a);
        // The consultation tab opens on MyConsultationFragment before any sub-tab is clicked.
        assertTrue(field(f, "curFragment") instanceof MyConsultationFragment);

        f.getView().findViewById(R.id.layout_chufang).performClick();
        idle();
        Fragment sub = field(f, "curFragment");
        assertTrue(sub instanceof ChufangListFragment && sub.isAdded() && !sub.isHidden());
        // The underline moves to the selected sub-tab, and the tuwen underline becomes INVISIBLE,
        // so it still keeps its space.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.v_line_chufang).getVisibility());
        assertEquals(View.INVISIBLE, f.getView().findViewById(R.id.v_line_tuwen).getVisibility());

        f.getView().findViewById(R.id.layout_yisheng).performClick();
        idle();
        assertTrue(field(f, "curFragment") instanceof MyDoctorFragment);
        assertTrue(((Fragment) field(f, "curFragment")).isVisible());
    }

    /** Job 14: the health-record tab loads the patient's page; a picture chosen through MEAP is uploaded and handed to the page. */
    @Test
    public void job14_healthRecordPageAndPictureUpload() throws Exception {
        String pid = signIn("m14");
        MainActivity a = startMain(null);
        tap(a, R.id.rb_zhenshionline);
        DossierWebViewFragment f = (DossierWebViewFragment) current(a);
        WebView web = f.getView().findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The record page URL carries the patient id, the profile name set by signIn and the
        // project id as path segments.
        assertEquals(AppConstants.HOST_BINGLI + "/index/login_id/" + pid + "/user_name/李四/head/false/type/android/project_id/"
                + AppConstants.projectId, url);
        // The URL contains a non-ASCII name, so it is percent-encoded before the server is asked
        // for the page.
        String ascii = new java.net.URI(url).toASCIIString();
        assertTrue(get(ascii).contains("李四"));

        // Grants the camera permission first, so opening the picture sheet is not stopped by a
        // permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // The page reaches native code through the JavaScript interface registered as "MEAP";
        // calling OpenSelectImage stands in for the page's own call.
        AndroidForJavaScript meap = (AndroidForJavaScript) shadowOf(web).getJavascriptInterface("MEAP");
        meap.OpenSelectImage();
        idle();
        PopupWindow sheet = shadowOf(app()).getLatestPopupWindow();
        ListView choices = sheet.getContentView().findViewById(R.id.lv);
        choices.performItemClick(null, 1, 1); // 从相册选择
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CHOSE_PHOTOS, album.intent.getAction());

        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture("record.png").getPath());
        // Sends the album result back to the activity, which hands it on to the fragment that
        // uploads the file.
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PHOTO_PATHS, chosen));
        // The upload runs in the background, so the test polls until the web view is given the
        // setimg call.
        waitUntil("setimg", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:setimg('"));
        String js = shadowOf(web).getLastLoadedUrl();
        // Cuts the URL out of javascript:setimg('U'): it drops the prefix and the final two
        // characters, which are the quote and the closing bracket.
        String picUrl = js.substring("javascript:setimg('".length(), js.length() - 2);
        assertTrue(picUrl, picUrl.startsWith(TestServer.url() + "/files/"));

        // the page's setimg stores the picture; the page shows it from then on
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.url() + "/bingli/addPic").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(("patientId=" + pid + "&url=" + URLEncoder.encode(picUrl, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        assertTrue(get(ascii).contains(picUrl));
    }

    /** Job 15: the web page loads its URL; a tel: link is handed to the dialler. */
    @Test
    public void job15_webPageLoadsItsUrlAndHandsOnLinks() {
        signIn("m15");
        String url = TestServer.url() + "/app/bannerPage?picId=1";
        WebViewActivityToTitle w = start(WebViewActivityToTitle.class, new Intent(app(), WebViewActivityToTitle.class)
                .putExtra("web_url", url).putExtra("web_title", "复诊咨询上线"));
        WebView web = w.findViewById(R.id.web_view);
        // The activity loads exactly the URL passed as web_url.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(get(url).contains("复诊咨询上线"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the client handled the tel: link itself, starting an ACTION_VIEW
        // intent with the same data instead of loading it in the page.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000000000"));
        Intent dial = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** Job 16: the web page's 我的医生 link and the menu open the consult-doctor list for a patient with doctors. */
    @Test
    public void job16_consultDoctorListOpens() {
        String pid = signIn("m16");
        // A chat row from the patient to a doctor gives the patient a doctor, which the consult
        // list needs.
        addRow("chats", json("msgId", "m16a", "doctorId", "d1002", "patientId", pid, "senderId", pid,
                "receiverId", "d1002", "receiveUserId", "d1002", "msgType", "1", "msgContent", "医生好", "readFlag", "1",
                "sendTime", "2026-12-02 10:00:00"));
        WebViewActivityToTitle w = start(WebViewActivityToTitle.class, new Intent(app(), WebViewActivityToTitle.class)
                .putExtra("web_url", TestServer.url() + "/app/bannerPage?picId=1"));
        WebView web = w.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ixdavex://wodeyisheng"));
        // A one-element array lets the lambda store the intent. getNextStartedActivity removes the
        // intent it returns, so it must be kept from the call that found it.
        Intent[] next = new Intent[1];
        waitUntil("consult list", () -> (next[0] = shadowOf(w).getNextStartedActivity()) != null);
        assertEquals(ConsultDoctorListActivity.class.getName(), next[0].getComponent().getClassName());
        // Starting the consult list with that intent must succeed.
        assertNotNull(start(ConsultDoctorListActivity.class, next[0]));

        // The menu path starts the list without delay, so it is asserted without polling.
        MenuOperateUtils.openDoctorList(w);
        assertEquals(ConsultDoctorListActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 74: push links: an opened notification's http link opens the web page, a message's newest_chat the consultation tab, zhidingyisheng the doctor list. */
    @Test
    public void job74_pushLinksOpenTheirScreens() {
        String pid = signIn("m74");
        String page = TestServer.url() + "/app/bannerPage?picId=2";
        // An opened notification whose extra JSON holds a url and a note must start StartActivity
        // with an extrastring extra.
        app().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"" + page + "\",\"note\":\"健康档案\"}"));
        idle();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), opened.getComponent().getClassName());
        // StartActivity hands extrastring on to the main screen (job 1).
        MainActivity a = startMain(new Intent(app(), MainActivity.class).putExtra("extrastring", opened.getStringExtra("extrastring")));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivityToTitle.class.getName(), web.getComponent().getClassName());
        // The page already has a query, so the account id, the patient id and type=mobile are
        // appended with &. For m74 the patient id is pmm74.
        assertEquals(page + "&accountId=m74&patientId=" + pid + "&type=mobile", web.getStringExtra("web_url"));
        assertEquals("健康档案", web.getStringExtra("web_title"));

        app().sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"url\":\"ixdavex://newest_chat\"}"));
        idle();
        assertTrue(current(a) instanceof MyWenZhenFragment);
        assertTrue(((RadioButton) a.findViewById(R.id.rb_health_circle)).isChecked());

        // The to-do item starts at status "1". Opening its zhidingyisheng link must start the
        // doctor list with doctorlist=true and set the server row to status "2" asynchronously.
        addRow("todoItems", json("itemId", "t74", "accountId", "m74", "title", "请选择您的指定医生", "status", "1"));
        MessageRemindUtils.openMenu(a, "t74", "ixdavex://zhidingyisheng", "", "");
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(ConsultDoctorListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBooleanExtra("doctorlist", false));
        waitUntil("to-do item read", () -> "2".equals(StubServer.str(TestServer.row("todoItems", "itemId", "t74"), "status")));
    }

    /** A broadcast as the push service sends it to the app. */
    private static Intent push(String action) {
        // Sets both the category and the package to the app's own package, so only this app's
        // receivers match.
        return new Intent(action).addCategory(app().getPackageName()).setPackage(app().getPackageName());
    }

    /** Job 75: AlarmReceiver is registered for its action. */
    @Test
    public void job75_alarmReceiverIsRegistered() {
        // Resolves the action against the manifest: the test passes if any resolved receiver is
        // AlarmReceiver.
        Intent alarm = new Intent(AlarmReceiver.ACTION_REFRESH_ALARM).setPackage(app().getPackageName());
        List<ResolveInfo> receivers = app().getPackageManager().queryBroadcastReceivers(alarm, 0);
        boolean found = false;
        for (ResolveInfo r : receivers) found |= AlarmReceiver.class.getName().equals(r.activityInfo.name);
        assertTrue(found);
        // Also calls onReceive directly, so handling the alarm action must not throw.
        new AlarmReceiver().onReceive(app(), alarm);
    }

    /** Job 76: the album is asked through its action (served by PhotoChooserActivity); its paths come back as files; no camera permission shows the settings dialog. */
    @Test
    public void job76_imageChooser() throws Exception {
        signIn("m76");
        // A plain host activity is enough, because ImageChooser only starts intents from it and
        // shows dialogs.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ImageChooser chooser = new ImageChooser(3, 2);
        chooser.choosePictureToPicture(a, 3);
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CHOSE_PHOTOS, album.intent.getAction());
        // The limit passed to choosePictureToPicture travels as the PHOTO_LIMIT extra.
        assertEquals(3, album.intent.getIntExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", 0));
        ResolveInfo chooserScreen = app().getPackageManager().resolveActivity(album.intent, 0);
        assertEquals(PhotoChooserActivity.class.getName(), chooserScreen.activityInfo.name);

        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture("album.png").getPath());
        // Replays the result under the request code the chooser itself used, so the chooser
        // accepts it and returns one path to an existing file.
        ArrayList<String> paths = chooser.onActivityResult(album.requestCode, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PHOTO_PATHS, chosen), "");
        assertEquals(1, paths.size());
        assertTrue(new File(paths.get(0)).isFile());

        // With the camera permission denied, asking for the camera must show the settings dialog
        // instead of starting a capture.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        chooser.choosePictureToCamera(a);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Job 77: a picture uploaded with MainTask is stored by the server and answered as its URL. */
    @Test
    public void job77_pictureUpload() throws Exception {
        signIn("m77");
        File file = picture("upload.png");
        List<List<PictureBean>> got = new ArrayList<>();
        // The callback may run off the test thread, so it only records the result and the test
        // polls for it.
        MainTask.UploadingPicture(file.getPath(), new ApiCallBack2<List<PictureBean>>("nocancel") {
            @Override
            public void onMsgSuccess(List<PictureBean> param) {
                got.add(param);
            }
        });
        waitUntil("upload answer", () -> !got.isEmpty());
        String url = got.get(0).get(0).getUrl();
        assertTrue(url, url.startsWith(TestServer.url() + "/files/"));
        // The URL the server answers must serve back exactly the uploaded bytes.
        assertArrayEquals(PNG, TestServer.getBytes(url));
    }

    /** The follow-up notice (job 43's missing screen): read on a first visit it goes on to binding the card; opened to look it up it just closes. */
    @Test
    public void reviewNoticeGoesOnToBindingOnAFirstVisit() {
        signIn("m43");
        ReviewNoticeActivity first = start(ReviewNoticeActivity.class, new Intent(app(), ReviewNoticeActivity.class));
        // On a plain start, tapping btn_know opens ReviewBindActivity and closes the notice.
        tap(first, R.id.btn_know);
        assertEquals(ReviewBindActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // startToFinish with false builds the intent for looking the notice up; then the same tap
        // starts nothing and only closes.
        ReviewNoticeActivity.startToFinish(from, false);
        ReviewNoticeActivity lookUp = start(ReviewNoticeActivity.class, shadowOf(from).getNextStartedActivity());
        tap(lookUp, R.id.btn_know);
        assertEquals(null, shadowOf(lookUp).getNextStartedActivity());
        assertTrue(lookUp.isFinishing());
    }
}
