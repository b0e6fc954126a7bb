/*
 * Seeds the local menu store with four categories, one of them already chosen, then opens the menu
 * screen. It adds a second category by tapping its tile and leaves with the back key. The test
 * then checks both the local chosen list and the server's per-user answer, so both stores must
 * hold the new choice once the screen has closed.
 */
package com.ixdavex.yjy.news;

import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.HealthNewsMenuBean;
import com.ixdavex.yjy.dao.NewsMenuDao;
import com.ixdavex.yjy.ui.activity.news.NewsMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import host.Screens;

import static com.ixdavex.yjy.news.NewsTestSupport.login;
import static host.Screens.findText;
import static host.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static server.TestServer.json;
import static server.TestServer.post;

/** Job 33: adding a category in the menu saves it on the server, and the next read answers it. */
@RunWith(RobolectricTestRunner.class)
public class NewsMenuActivityTest {

    static {
        server.TestServer.url();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void anAddedCategoryIsSavedForTheUser() {
        login("acc33");
        // All four categories go into the full set and only c1 into the user's set, so c3 starts
        // among the unchosen tiles.
        NewsMenuDao.setAllMenuData(Arrays.asList(new HealthNewsMenuBean("c1", "养生保健"), new HealthNewsMenuBean("c2", "疾病防治"),
                new HealthNewsMenuBean("c3", "饮食营养"), new HealthNewsMenuBean("c4", "母婴健康")));
        NewsMenuDao.setMyMenuData(Arrays.asList(new HealthNewsMenuBean("c1", "养生保健")));

        final NewsMenuActivity a = Screens.start(NewsMenuActivity.class, null);
        View tips = a.findViewById(R.id.easy_tip_drag_view);
        // findText searches only inside the tile container, so the match is that tile and not
        // other text on the screen.
        View other = findText(tips, "饮食营养");
        assertNotNull(other);
        other.performClick();
        // The back key is sent straight to onKeyDown, and the wait for finishing comes before
        // either store is read.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(a::isFinishing);

        assertEquals(2, NewsMenuDao.getMyMenuData().size());
        // Asking the server afresh for this account's categories shows that the choice was stored
        // there and not only locally.
        JsonObject reply = post("/app/getInfoClassifySubUser", json("accountId", "acc33", "informationTypeId", "1"));
        JsonArray mine = reply.getAsJsonArray("responseData");
        assertEquals(2, mine.size());
        // The reply keeps the order of choice: the existing c1 first and the added c3 second.
        assertEquals("c1", mine.get(0).getAsJsonObject().get("classifyId").getAsString());
        assertEquals("c3", mine.get(1).getAsJsonObject().get("classifyId").getAsString());
        assertTrue(mine.toString().contains("饮食营养"));
    }
}
