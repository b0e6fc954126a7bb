/*
 * Runs the search screen's editor action twice. With no text it must toast, and with a word from
 * one title it must list exactly that article and add the word to the search history. The history
 * is cleared at the end, and the final check accepts either a null or an empty result.
 */
package com.ixdavex.yjy.news;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.HealthNewsAdapter;
import com.ixdavex.yjy.bean.HealthNewsBean;
import com.ixdavex.yjy.dao.HealthNewsSearchDao;
import com.ixdavex.yjy.ui.activity.news.NewsSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Screens;

import static com.ixdavex.yjy.news.NewsTestSupport.login;
import static host.Screens.field;
import static host.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 34: a word of a title finds the article and is kept in the history; an empty search toasts. */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchActivityTest {

    static {
        server.TestServer.url();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void aTitleWordFindsTheArticleAndAnEmptySearchToasts() {
        login("acc34");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsSearchActivity.class).putExtra("informationTypeId", "1");
        NewsSearchActivity a = Screens.start(NewsSearchActivity.class, intent);
        EditText search = (EditText) a.findViewById(R.id.et_search);

        search.setText("");
        // onEditorAction with IME_ACTION_SEARCH triggers the same listener as the keyboard's
        // search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        search.setText("血压");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The adapter is read after the search has started; waiting on its count covers an answer
        // that arrives later.
        final HealthNewsAdapter adapter = field(a, "adapter");
        waitUntil(() -> adapter.getCount() > 0);
        // Exactly one result is expected for this word, so any broader match fails here.
        assertEquals(1, adapter.getCount());
        HealthNewsBean found = (HealthNewsBean) adapter.getItem(0);
        assertEquals("高血压患者的日常用药提醒", found.getConTitle());
        assertTrue(HealthNewsSearchDao.getHistoryData().contains("血压"));

        HealthNewsSearchDao.cleanHistoryData();
        assertTrue(HealthNewsSearchDao.getHistoryData() == null || HealthNewsSearchDao.getHistoryData().isEmpty());
    }
}
