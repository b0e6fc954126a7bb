/*
 * Starts the WeChat pay entry activity directly and feeds onResp three answers: a paid PayResp, a
 * cancelled PayResp and a non-payment SendAuth response. A subscriber registered before each test
 * records the success flag of every ReflashWechatPayEvent. Each test compares the list's string
 * form, which checks both how many events came and their values. Every answer, whether a payment
 * or not, must finish the activity.
 */
package com.ixdavex.yjy.news;

import com.ixdavex.yjy.eventbus.ReflashWechatPayEvent;
import com.talvovan.patient.h6.test.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 48: WeChat's pay answer becomes a ReflashWechatPayEvent. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    static {
        server.TestServer.url();
    }

    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    private final List<Boolean> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ReflashWechatPayEvent event) {
        events.add(event.isIfSuccess());
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        Screens.closeAll();
        EventBus.getDefault().unregister(this);
    }

    private static WXPayEntryActivity open() {
        return Screens.start(WXPayEntryActivity.class, null);
    }

    /**
     * Only errCode is set; it is the one value the tests vary between a paid and a cancelled
     * answer.
     */
    private static PayResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void paidPostsTrue() {
        WXPayEntryActivity a = open();
        a.onResp(pay(BaseResp.ErrCode.ERR_OK));
        // The string form shows there was exactly one event and that it was true.
        assertEquals("[true]", events.toString());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** A cancelled payment is told to the user, posts false so the paying screen refreshes, and closes. */
    @Test
    public void cancelledPostsFalse() {
        WXPayEntryActivity a = open();
        a.onResp(pay(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("[false]", events.toString());
        assertEquals("取消支付!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** An answer that is not a payment's posts nothing. */
    @Test
    public void anotherAnswerPostsNothing() {
        WXPayEntryActivity a = open();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        a.onResp(resp);
        assertEquals("[]", events.toString());
        // Even an answer that posts no event finishes the screen.
        assertTrue(a.isFinishing());
    }
}
