/*
 * Opens AlipayWebActivity on a server page and checks, in order, that it loads the given url, that
 * an alipays: link with no handler installed gives the not-installed toast, and that reaching
 * /paysuccess.html and tapping the 关闭 text finishes the screen with RESULT_OK.
 */
package com.ixdavex.yjy.news;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ixdavex.yjy.R;
import com.ixdavex.yjy.ui.activity.AlipayWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Screens;
import server.TestServer;

import static host.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 49: the pay page opens; Alipay links without Alipay toast; "/paysuccess.html" closes with RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class AlipayWebActivityTest {

    static {
        // Touches the test server once when the class loads, before the test runs.
        server.TestServer.url();
    }

    @After
    public void closeScreens() {
        // Closes every screen the test opened, so none carries over to later tests.
        Screens.closeAll();
    }

    @Test
    public void paySuccessPageGivesResultOk() {
        String page = TestServer.url() + "/app/sharePage";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlipayWebActivity.class).putExtra("url", page);
        AlipayWebActivity a = Screens.start(AlipayWebActivity.class, intent);
        WebView web = (WebView) a.findViewById(R.id.web_view);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // The return value is ignored; only the toast shows how the link was handled.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startApp?appId=20000067");
        assertEquals("没有安装支付宝", ShadowToast.getTextOfLatestToast());

        // Reaching the success page is what makes the 关闭 text appear on screen for findText to
        // locate.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, TestServer.url() + "/paysuccess.html");
        findText(a.getWindow().getDecorView(), "关闭").performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
