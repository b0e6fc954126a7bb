/*
 * Opens the article page for n5 under a signed-in account and checks the like toggle end to end.
 * The WebView must load the served article URL. A first tap raises likeCount on the server's news
 * row and adds a newsLikes row, and a direct repeat of the like request leaves the count
 * unchanged. A second tap removes both. The likes helper reads the count straight from the
 * server's data, so each check is on stored state and not only on the label.
 */
package com.ixdavex.yjy.news;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.app.BYConstans;
import com.ixdavex.yjy.ui.activity.news.NewsDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Screens;

import static com.ixdavex.yjy.news.NewsTestSupport.login;
import static host.Screens.field;
import static host.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.TestServer.get;
import static server.TestServer.json;
import static server.TestServer.post;
import static server.TestServer.row;
import static server.TestServer.rows;

/** Job 35: the article page is served; a like counts once, a second tap takes it back. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    static {
        server.TestServer.url();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /**
     * Reads likeCount from the news row whose conId is n5; getAsInt expects the row and the field
     * to be present.
     */
    private static int likes() {
        return row("news", "conId", "n5").get("likeCount").getAsInt();
    }

    @Test
    public void likingCountsOnceThenUnlikes() {
        login("acc35");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("conid", "n5").putExtra("url", BYConstans.NEWS_DETAIL_URL + "n5");
        final NewsDetailActivity a = Screens.start(NewsDetailActivity.class, intent);
        // detailBean becomes non-null once the detail answer has arrived, so the like label read
        // next holds the server's count rather than a layout default.
        waitUntil(() -> field(a, "detailBean") != null);
        final TextView likeCount = (TextView) a.findViewById(R.id.tv_zan_num);
        assertEquals("0", likeCount.getText().toString());

        // Robolectric's WebView shadow records the URL without rendering it, so the page's content
        // is fetched separately with get.
        String url = shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL is also the failure message, so a failure shows what was loaded; startsWith
        // allows extra parameters after the id.
        assertTrue(url, url.startsWith(BYConstans.NEWS_DETAIL_URL + "n5"));
        assertTrue(get(url).contains("新生儿黄疸的家庭护理"));

        a.findViewById(R.id.iv_like).performClick();
        waitUntil(() -> "1".equals(likeCount.getText().toString()));
        assertEquals(1, likes());
        assertEquals(1, rows("newsLikes", "accountId", "acc35").size());

        // the same account liking again is not counted twice
        JsonObject again = post("/app/addNewInfoStatistics", json("conId", "n5", "statisticsType", "2", "accountId", "acc35"));
        // A 200 status means the repeat is accepted without error; only the count staying at one
        // shows it was not added again.
        assertEquals("200", again.get("status").getAsString());
        assertEquals(1, likes());

        // A second tap on the same icon undoes the like, taking both the count and the account's
        // newsLikes rows back to zero.
        a.findViewById(R.id.iv_like).performClick();
        waitUntil(() -> "0".equals(likeCount.getText().toString()));
        assertEquals(0, likes());
        assertEquals(0, rows("newsLikes", "accountId", "acc35").size());
    }
}
