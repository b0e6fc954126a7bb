/*
 * Opens the news home with the health-news type and checks its tab strip and pages against the
 * server's categories for the signed-in account. open builds the same intent for both tests, and
 * titles reads each title view from the CommonNavigator adapter in order. Each test waits until
 * the navigator holds five tabs before acting, because the strip is built only after the category
 * answer arrives. One test checks that tapping a tab moves the ViewPager and the selection; the
 * other reads the fragment for category c2 and checks its items.
 */
package com.ixdavex.yjy.news;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.HealthNewsAdapter;
import com.ixdavex.yjy.app.BYConstans;
import com.ixdavex.yjy.bean.HealthNewsBean;
import com.ixdavex.yjy.ui.activity.news.NewsFragment;
import com.ixdavex.yjy.ui.activity.news.NewsMainActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.Screens;

import static com.ixdavex.yjy.news.NewsTestSupport.login;
import static host.Screens.field;
import static host.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 31 and 32: the news home shows the server's categories as tabs; a tab lists its category. */
@RunWith(RobolectricTestRunner.class)
public class NewsMainActivityTest {

    static {
        server.TestServer.url();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /**
     * Both tests start the screen through here, so they use identical extras: a title and
     * BYConstans.HEALTH_NEWS_CODE as informationTypeId.
     */
    private NewsMainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsMainActivity.class)
                .putExtra("title", "健康资讯").putExtra("informationTypeId", BYConstans.HEALTH_NEWS_CODE);
        return Screens.start(NewsMainActivity.class, intent);
    }

    private static List<String> titles(CommonNavigator nav) {
        List<String> out = new ArrayList<>();
        // Titles are collected in the navigator adapter's order, so comparing the list's string
        // form also checks the tab order.
        for (int i = 0; i < nav.getAdapter().getCount(); i++) {
            // Each title view is cast to TextView, so this helper works only while the navigator
            // builds plain text titles.
            out.add(((TextView) nav.getPagerTitleView(i)).getText().toString());
        }
        return out;
    }

    /** Job 31: the tabs are 推荐 and the user's categories, and a tap on a tab turns the pager to it. */
    @Test
    public void tabsComeFromTheServerAndFollowThePager() {
        login("acc31");
        NewsMainActivity a = open();
        final MagicIndicator indicator = (MagicIndicator) a.findViewById(R.id.magic_indicator);
        // Five is the fixed first tab plus the four categories this account gets. Waiting on the
        // count, and not just on a non-null navigator, avoids reading a half-built strip.
        waitUntil(() -> indicator.getNavigator() != null && indicator.getNavigator().getAdapter().getCount() == 5);
        CommonNavigator nav = indicator.getNavigator();
        assertEquals("[推荐, 养生保健, 疾病防治, 饮食营养, 母婴健康]", titles(nav).toString());
        // The first tab is selected when the screen opens.
        assertEquals(0, nav.getSelectedIndex());

        ((View) nav.getPagerTitleView(2)).performClick();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        // The tap went to the title view, so these two checks show that the pager and the
        // indicator both followed it to index 2.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, indicator.getNavigator().getSelectedIndex());
    }

    /** Job 32: the 疾病防治 tab lists that category's articles and no other. */
    @Test
    public void aCategoryTabListsOnlyThatCategory() {
        login("acc32");
        final NewsMainActivity a = open();
        final MagicIndicator indicator = (MagicIndicator) a.findViewById(R.id.magic_indicator);
        waitUntil(() -> indicator.getNavigator() != null && indicator.getNavigator().getAdapter().getCount() == 5);
        ((View) indicator.getNavigator().getPagerTitleView(2)).performClick();

        final List<HealthNewsBean> shown = new ArrayList<>();
        // The tab's fragment may not exist or have a view yet, and its list fills after a network
        // answer. The lambda therefore rebuilds shown from scratch on each poll until it holds
        // items.
        waitUntil(() -> {
            shown.clear();
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Only NewsFragments whose type is c2 and whose view has been created are read;
                // fragments kept for other tabs are skipped.
                if (f instanceof NewsFragment && "c2".equals(((NewsFragment) f).getType()) && f.getView() != null) {
                    HealthNewsAdapter adapter = field(f, "adapter");
                    shown.addAll(adapter.getAllItem());
                }
            }
            return !shown.isEmpty();
        });
        List<String> titles = new ArrayList<>();
        for (HealthNewsBean b : shown) {
            titles.add(b.getConTitle());
            // Every shown item must carry the c2 category's name, which rules out items from other
            // tabs.
            assertEquals("疾病防治", b.getClassifyName());
        }
        assertTrue(titles.contains("高血压患者的日常用药提醒"));
        assertTrue(titles.contains("糖尿病的早期信号"));
        // An article from another category must be absent.
        assertFalse(titles.contains("春季养生：早睡早起身体好"));
    }
}
