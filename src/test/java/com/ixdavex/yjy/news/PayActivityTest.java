/*
 * Drives the payment screen for a 30-unit order against the test server and checks the order rows
 * it creates and how each payment answer affects them. Before each test the instance registers
 * with EventBus and collects every ReflashPayEvent; the Alipay tests use these events to learn the
 * order id and the outcome. After each test the screens are closed, the instance is unregistered
 * and the Alipay switch is reset to null, so one test's answer cannot reach another. The WeChat
 * paid test builds a WeChat-style answer, sends it through the SDK's messaging and starts the
 * activity that answer resolves to.
 */
package com.ixdavex.yjy.news;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.eventbus.ReflashPayEvent;
import com.ixdavex.yjy.ui.activity.PayActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import host.Screens;

import static com.ixdavex.yjy.news.NewsTestSupport.login;
import static host.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.TestServer.row;
import static server.TestServer.rows;

/** Jobs 47 and 48: an order is created unpaid; the Alipay stand-in's answer leaves it unpaid, its test-only switch or WeChat's answer pays it. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    static {
        server.TestServer.url();
    }

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test and
     * keeps events in posting order.
     */
    private final List<ReflashPayEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ReflashPayEvent event) {
        events.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() throws Exception {
        Screens.closeAll();
        EventBus.getDefault().unregister(this);
        alipayAnswers(null);
    }

    /** The Alipay stand-in's test-only switch (package-private, no setter in the app's code). */
    private static void alipayAnswers(String status) throws Exception {
        // The static field is found by class and field name through reflection; if either name
        // does not match, the lookup throws.
        Field f = Class.forName("com.alipay.sdk.app.PayTask").getDeclaredField("testResultStatus");
        f.setAccessible(true);
        // A null target sets the static field; the null that stop passes restores the field to no
        // forced answer.
        f.set(null, status);
    }

    private static PayActivity open(String doctorId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("doctorid", doctorId).putExtra("paymoney", "30").putExtra("type", 5).putExtra("isYouhuiquan", false);
        return Screens.start(PayActivity.class, intent);
    }

    @Test
    public void aBlankDoctorToasts() {
        login("acc47a");
        // With an empty doctor id the payment fails without creating an order, which the empty
        // orders query confirms.
        PayActivity a = open("");
        a.findViewById(R.id.btn_pay).performClick();
        assertEquals("支付失败，请稍候再试", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("orders", "patientId", "p-acc47a").isEmpty());
    }

    @Test
    public void alipayUnpaidLeavesTheOrderUnpaid() {
        login("acc47b");
        PayActivity a = open("d1");
        // Tapping the Alipay row switches the method before paying; without this tap the screen
        // pays through WeChat, as the next tests show.
        a.findViewById(R.id.ll_alipay).performClick();
        a.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> !events.isEmpty());

        assertFalse(events.get(0).isIfSuccess());
        // The event carries the order id, so the row is looked up by that id and not by patient.
        JsonObject order = row("orders", "orderId", events.get(0).getOederId());
        assertNotNull(order);
        assertEquals("p-acc47b", order.get("patientId").getAsString());
        // This flow stores 2a as the Alipay pay type, and payStatus 0 is the unpaid state the
        // class comment describes.
        assertEquals("2a", order.get("payType").getAsString());
        assertEquals(30.0, order.get("price").getAsDouble(), 0.001);
        assertEquals("0", order.get("payStatus").getAsString());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment leaves the screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void wechatWithoutTheAppLeavesTheOrderUnpaid() {
        login("acc47c");
        PayActivity a = open("d1");
        a.findViewById(R.id.btn_pay).performClick();
        // No WeChat package is installed in this test, so no event comes back; the wait is on the
        // order row instead.
        waitUntil(() -> !rows("orders", "patientId", "p-acc47c").isEmpty());
        JsonObject order = rows("orders", "patientId", "p-acc47c").get(0);
        assertEquals("1a", order.get("payType").getAsString());
        assertEquals("0", order.get("payStatus").getAsString());
        assertTrue(events.isEmpty());
    }

    /** Job 48: WeChat's ok answer, sent to the entry name WeChat uses, reaches the app; the order is paid. */
    @Test
    public void wechatsPaidAnswerMarksTheOrderPaid() throws Exception {
        login("acc48");
        PayActivity a = open("d1");
        a.findViewById(R.id.btn_pay).performClick();
        // The order is made and handed to WeChat.
        waitUntil(() -> Screens.field(a, "payUrlBean") != null);

        // The wait above ends once payUrlBean holds the order's pay data, so the answer built here
        // refers to an order that already exists.
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        answer.targetPkgName = app.getPackageName();
        answer.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        answer.content = "weixin://sendresp?appid=" + AppConstants.WX_APP_ID;
        // send returns true after it has started an activity, so the next started intent on the
        // application is that delivery.
        assertTrue(MMessageActV2.send(app, answer));
        Intent fromWechat = shadowOf(app).getNextStartedActivity();
        // The entry is looked up through the package manager, and targetActivity is read because
        // the entry name is declared as an alias; if it were not, forName would receive null.
        ActivityInfo entry = app.getPackageManager().resolveActivity(fromWechat, 0).activityInfo;
        Screens.start(Class.forName(entry.targetActivity).asSubclass(Activity.class), fromWechat);

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The order is marked paid by a server call, so the wait polls the patient's first order
        // row until its payStatus reads 1.
        waitUntil(() -> "1".equals(rows("orders", "patientId", "p-acc48").get(0).get("payStatus").getAsString()));
        // After a paid answer the paying screen finishes.
        assertTrue(a.isFinishing());
    }

    @Test
    public void theTestOnlySwitchToPaidMarksTheOrderPaid() throws Exception {
        // The switch is set before the screen opens so that the Alipay call reports this status;
        // stop resets it after the test.
        alipayAnswers("9000");
        login("acc47d");
        PayActivity a = open("d1");
        a.findViewById(R.id.ll_alipay).performClick();
        a.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> !events.isEmpty());
        assertTrue(events.get(0).isIfSuccess());
        final String orderId = events.get(0).getOederId();
        waitUntil(() -> "1".equals(row("orders", "orderId", orderId).get("payStatus").getAsString()));
        assertTrue(a.isFinishing());
    }
}
