/*
 * Drives the comment screen for article n4 under a signed-in account. It waits for the header
 * count to load, then checks that a whitespace-only comment is refused with a toast. It then sends
 * a real comment and checks that the header, the screen's adapter, the server's stored rows and
 * the dialog all agree. The @After closes every started screen so the next test begins with none
 * open.
 */
package com.ixdavex.yjy.news;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.HealthNewsCommentAdapter;
import com.ixdavex.yjy.bean.HealthNewsCommentBean;
import com.ixdavex.yjy.ui.activity.news.NewsCommentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Screens;

import static com.ixdavex.yjy.news.NewsTestSupport.login;
import static host.Screens.field;
import static host.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.TestServer.rows;

/** Job 36: a blank comment is refused; a comment sent is stored and shows in the comment list. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentActivityTest {

    static {
        // The static block touches the test server once when the class loads, before any test
        // method or screen runs.
        server.TestServer.url();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void aSentCommentShowsInTheList() {
        login("acc36");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCommentActivity.class).putExtra("conid", "n4");
        final NewsCommentActivity a = Screens.start(NewsCommentActivity.class, intent);
        final TextView count = (TextView) a.findViewById(R.id.tv_pinglun_num);
        // The label is filled only after the list answer arrives, so the wait is on its prefix
        // rather than on a count; the next line then pins the count at zero.
        waitUntil(() -> count.getText().toString().startsWith("精彩评论（"));
        assertEquals("精彩评论（0）", count.getText().toString());

        a.findViewById(R.id.iv_pinglun1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText content = (EditText) dialog.findViewById(R.id.edt_content);
        // Text of only spaces must be refused like empty text, and the toast below is checked
        // before anything else is sent.
        content.setText("   ");
        dialog.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        content.setText("讲得很清楚，谢谢医生");
        dialog.findViewById(R.id.tv_send).performClick();
        // The wait is for the count to reach exactly one, which ties the header to the send having
        // gone through.
        waitUntil(() -> "精彩评论（1）".equals(count.getText().toString()));

        HealthNewsCommentAdapter adapter = field(a, "adapter");
        assertEquals(1, adapter.getCount());
        HealthNewsCommentBean shown = (HealthNewsCommentBean) adapter.getItem(0);
        assertEquals("讲得很清楚，谢谢医生", shown.getCommentContent());
        // The shown user name is the patientName that NewsTestSupport.login stores: its fixed
        // prefix joined with the account id.
        assertEquals("测试acc36", shown.getUserName());
        assertEquals(1, rows("newsComments", "accountId", "acc36").size());
        // A successful send also closes the input dialog.
        assertTrue(!dialog.isShowing());
    }
}
