/*
 * Exercises the two share dialogs on a plain activity. shareTheApp reuses one ShareDialog for
 * three buildDialog calls. It checks copy-link, a WeChat share when no WeChat package exists, and
 * the same share after installWeChat registers that package with Robolectric's package manager.
 * The done list records each value passed to the listener. aCompletedArticleShareIsCounted
 * installs WeChat first and checks that a moments share of article n6 adds a statistics row and
 * raises the article's share count on the server.
 */
package com.ixdavex.yjy.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.ixdavex.yjy.R;
import com.ixdavex.yjy.app.BYConstans;
import com.ixdavex.yjy.dialog.ShareDialog;
import com.ixdavex.yjy.dialog.ShareDialog2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.Screens;

import static host.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.TestServer.row;
import static server.TestServer.rows;

/** Jobs 72 and 73: sharing the app and an article through the ShareSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    static {
        server.TestServer.url();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /**
     * A PackageInfo with only a package name is registered in the shadow package manager, so
     * lookups for com.tencent.mm find it for the rest of this test.
     */
    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Job 72: copy link puts the link on the clipboard; WeChat shares fail without WeChat and complete with it. */
    @Test
    public void shareTheApp() {
        Activity a = Screens.start(Activity.class, null);
        final List<Integer> done = new ArrayList<>();
        // done::add is the listener, so done records every value the dialog reports, in order.
        ShareDialog share = new ShareDialog(a, -1, done::add);

        share.buildDialog("发现一款好用的医疗APP", "线上诊疗，电子处方轻松取药", BYConstans.FENXIAN_URL, BYConstans.FENXIAN_ICON_LOGO);
        // Each buildDialog shows a new dialog, so the latest dialog is taken again after every
        // build.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_lianjie).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(BYConstans.FENXIAN_URL, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        share.buildDialog("发现一款好用的医疗APP", "线上诊疗，电子处方轻松取药", BYConstans.FENXIAN_URL, BYConstans.FENXIAN_ICON_LOGO);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin).performClick();
        // Idling the main looper runs anything the click posted before the toast and the list are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败，未检测到微信客户端", ShadowToast.getTextOfLatestToast());
        // A failed share must not call the listener.
        assertEquals(0, done.size());

        installWeChat();
        share.buildDialog("发现一款好用的医疗APP", "线上诊疗，电子处方轻松取药", BYConstans.FENXIAN_URL, BYConstans.FENXIAN_ICON_LOGO);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With WeChat present the share completes and the listener is called once, with 2.
        assertEquals(1, done.size());
        assertEquals(2, (int) done.get(0));
    }

    /** Job 73: a completed share of an article reaches addNewInfoStatistics. */
    @Test
    public void aCompletedArticleShareIsCounted() {
        installWeChat();
        Activity a = Screens.start(Activity.class, null);
        // n6 is the article whose statistics and share count are checked below; the other
        // constructor values are passed as they stand.
        ShareDialog2 share = new ShareDialog2(a, -1, 0, "n6", 1);
        share.buildDialog("图解：办公室颈椎操", "久坐办公族的颈椎放松操。", BYConstans.NEWS_DETAIL_URL + "n6", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pengyouquan).performClick();

        // The statistics row comes from a server call made after the share completes, so the test
        // waits for it.
        waitUntil(() -> !rows("newsStatistics", "conId", "n6").isEmpty());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // A completed share is stored with statisticsType 3, which differs from the 2 the like
        // test sends to the same endpoint.
        assertEquals("3", rows("newsStatistics", "conId", "n6").get(0).get("statisticsType").getAsString());
        assertEquals(1, row("news", "conId", "n6").get("shareCount").getAsInt());
    }
}
