/*
 * Checks the feedback screen's submit rule: with neither text nor picture it only toasts, and with
 * text it stores a feedback record and closes. Each test signs in its own account, so the row
 * counts on the server cannot pick up another test's records.
 */
package com.ixdavex.yjy.pers;

import android.widget.EditText;

import com.ixdavex.yjy.R;
import com.ixdavex.yjy.ui.activity.persioncenter.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

import static com.ixdavex.yjy.pers.PersTestSupport.signIn;
import static host.Screens.settle;
import static host.Screens.settleUntil;
import static org.junit.Assert.assertEquals;
import static server.TestServer.rows;

/** Job 59: feedback needs text or a picture. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    static {
        // Forces TestServer's class to initialise before any screen is built.
        TestServer.url();
    }

    @Test
    public void feedbackWithNeitherTextNorPictureToastsAndSendsNothing() {
        signIn("fb59", "13700000059");
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Nothing was typed or attached, so submit hits the local check.
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast());
        // Gives any request that might have been sent 400 ms to reach the server, so the zero
        // count below means nothing was sent rather than nothing had arrived yet.
        settle(400);
        // Counting by this test's account id keeps records from other tests out of the count.
        assertEquals(0, rows("feedbacks", "accountId", "fb59").size());
    }

    @Test
    public void textFeedbackIsStored() {
        signIn("fb59b", "13700000159");
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_content)).setText("希望增加夜间问诊");
        a.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after a successful submit, so this wait also waits for the
        // server.
        settleUntil(a::isFinishing);
        // Looks the record up by its exact text; exactly one row shows the content was stored
        // once.
        assertEquals(1, rows("feedbacks", "messageContent", "希望增加夜间问诊").size());
    }
}
