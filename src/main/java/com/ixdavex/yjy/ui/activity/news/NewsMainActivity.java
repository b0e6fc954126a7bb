/*
 * Hosts the health news screen: a MagicIndicator tab bar bound to a ViewPager, with one
 * `NewsFragment` per subscribed category after a leading "推荐" tab. The tabs come from
 * `NewsMenuDao.getMyMenuData`. `initMagicIndicator4` is the single rebuild point and rereads that
 * list each time. It runs at startup, after server subscriptions arrive or a login event, and
 * after `NewsMenuActivity` returns `RESULT_OK`. `fragmentMap` caches fragments by category id
 * across rebuilds. The pager adapter maps each fragment back to its tab index, or to
 * `POSITION_NONE` once its category is gone.
 */
package com.ixdavex.yjy.ui.activity.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.event.LoginEvent;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.LoginJumpUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.HealthNewsMenuBean;
import com.ixdavex.yjy.dao.NewsMenuDao;
import com.ixdavex.yjy.net.NewsTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 健康资讯的activity
 */
public class NewsMainActivity extends BaseTitleActivity {

    /**
     * The tab list. Index 0 is the recommended entry that `initMagicIndicator4` prepends, with an
     * empty classify id. The pager adapter, the navigator adapter and `getIndex` all read this
     * field directly, so replacing it changes what they see.
     */
    private List<HealthNewsMenuBean> mDataList = new ArrayList<>();
    /**
     * Keyed by classify id, or "tuijian" for the recommended tab. It is created once in `initView`
     * and kept across tab rebuilds, so a category keeps its fragment instance.
     */
    private Map<String, Fragment> fragmentMap;
    private String title = "";
    /**
     * Passed to every category request, to each `NewsFragment` and to search. It stays null when
     * the starting intent has no such extra.
     */
    private String informationTypeId;

    private ViewPager pager;
    private MagicIndicator magicIndicator;

    /**
     * A successful login reloads the user's subscribed categories from the server, stores them and
     * rebuilds the tabs. Any other login result just rebuilds from the stored list.
     */
    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        if (event.isSuccess()) {
            //登录成功 刷新订阅数据
            NewsTask.getInfoClassifySubUser(informationTypeId, new ApiCallBack2<List<HealthNewsMenuBean>>(this) {
                @Override
                public void onMsgSuccess(List<HealthNewsMenuBean> param) {
                    super.onMsgSuccess(param);
                    NewsMenuDao.setMyMenuData(param);
                    initMagicIndicator4();
                }

                @Override
                public void onResultNullOrEmptyList(ApiResult<List<HealthNewsMenuBean>> t) {
                    NewsMenuDao.setMyMenuData(t.getEntity());
                    initMagicIndicator4();
                }
            });
        } else {
            initMagicIndicator4();
        }
    }

    /**
     * Both extras are optional to `initView`, which reads each one only when it is present.
     */
    public static void start(Context context, String title, String informationTypeId) {
        Intent intent = new Intent(context, NewsMainActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("informationTypeId", informationTypeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_news_main);
    }

    @Override
    public void initView() {
        super.initView();
        // Matched by the unregister call in `onDestroy`.
        EventBus.getDefault().register(this);
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        if (getIntent().hasExtra("informationTypeId")) {
            informationTypeId = getIntent().getStringExtra("informationTypeId");
        }
        // A null title is turned into an empty string before it is shown.
        setTopTxt(StringUtils.nullStrToEmpty(title));
        fragmentMap = new HashMap<>();
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setOffscreenPageLimit(0);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Builds the tabs at once from the locally stored menu, before any network result arrives.
        initMagicIndicator4();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1000 is the request code used when `iv_add` opens `NewsMenuActivity`, which sets
        // `RESULT_OK` after saving the edited menu.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    initMagicIndicator4();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), NewsMenuActivity.class);
                startActivityForResult(intent, 1000);
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsMainActivity.this.finish();
            }
        });
        findViewById(R.id.tv_top_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsSearchActivity.start(v.getContext(), informationTypeId);
            }
        });
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        // Logged-in users get their subscription list from the server, which is stored before the
        // tabs are rebuilt. Logged-out users get tabs from the local store only.
        if (LoginJumpUtil.isLogin()) {
            //登录获取订阅列表
            NewsTask.getInfoClassifySubUser(informationTypeId, new ApiCallBack2<List<HealthNewsMenuBean>>(this) {
                @Override
                public void onMsgSuccess(List<HealthNewsMenuBean> param) {
                    super.onMsgSuccess(param);
                    NewsMenuDao.setMyMenuData(param);
                    initMagicIndicator4();
                }

                @Override
                public void onResultNullOrEmptyList(ApiResult<List<HealthNewsMenuBean>> t) {
                    NewsMenuDao.setMyMenuData(t.getEntity());
                    initMagicIndicator4();
                }
            });
        } else {
            initMagicIndicator4();
        }


        // The full category list is fetched separately and only stored in `NewsMenuDao`. The tabs
        // are not rebuilt from it.
        NewsTask.getAllInfoClassify(informationTypeId, new ApiCallBack2<List<HealthNewsMenuBean>>(this) {
            @Override
            public void onMsgSuccess(List<HealthNewsMenuBean> param) {
                super.onMsgSuccess(param);
                NewsMenuDao.setAllMenuData(param);
            }
        });
    }


    /**
     * Rebuilds the whole tab bar. It rereads the stored list and puts the recommended entry first.
     * It then installs a new pager adapter and a new navigator and binds the two together. A null
     * stored list gives just the recommended tab.
     */
    private void initMagicIndicator4() {
        pager.removeAllViews();
        mDataList = NewsMenuDao.getMyMenuData();
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(0, new HealthNewsMenuBean("", "推荐"));
        Logger.i("mDataList:" + mDataList.size() + "   " + mDataList.toString());
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        // A new adapter on each rebuild makes the pager ask `getItemPosition` about its existing
        // fragments, so removed categories are dropped and reordered ones move.
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Sizes the title bar from the same list the pager uses, so tab titles and pages
                // stay in step.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index).getClassifyName());
                simplePagerTitleView.setNormalColor(Color.parseColor("#878787"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#22D1C1"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // `index` is final so the click handler selects the page this title was
                        // built for.
                        pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#22D1C1"));
                return indicator;
            }


        });
        magicIndicator.setNavigator(commonNavigator);
        // Syncs indicator scrolling and selection with the pager's page changes.
        ViewPagerHelper.bind(magicIndicator, pager);
    }

    /**
     * Reads the outer `mDataList` live, so its counts and titles always reflect the latest
     * rebuild.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Logger.i("Test", "----initView: getPageTitle position:" + position + " getItem " + mDataList.get(position).getClassifyName());
            return mDataList.get(position).getClassifyName();
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Fragment getItem(int position) {
            Logger.i("Test", "----initView: getItem   position: " + position + "   getItem " + mDataList.get(position).getClassifyId());

            // Position 0 always maps to the "tuijian" key. Any other position maps to that tab's
            // classify id.
            return position == 0 ? getFragment("tuijian") : getFragment(mDataList.get(position).getClassifyId());
        }

        /**
         * Returns the cached fragment for a key, or creates and caches one. The recommended
         * fragment gets an empty type, which is how `getItemPosition` recognises it later.
         */
        private Fragment getFragment(String type) {
            Fragment fragment;
            if (fragmentMap != null && fragmentMap.containsKey(type)) {
                fragment = fragmentMap.get(type);
            } else {
                if (!type.equals("tuijian")) {
                    fragment = NewsFragment.newInstance(type, informationTypeId);
                    fragmentMap.put(type, fragment);
                } else {
                    fragment = NewsFragment.newInstance("", informationTypeId);
                    fragmentMap.put("tuijian", fragment);
                }
            }
            return fragment;
        }

        /**
         * A blank type marks the recommended page and returns 0. Any other type returns its
         * current tab index, or `POSITION_NONE` when that category is no longer subscribed. For
         * example, with tabs [推荐, A, B] a fragment of type "B" reports 2, and once B is removed it
         * reports `POSITION_NONE`.
         */
        @Override
        public int getItemPosition(Object object) {
            NewsFragment fragment = (NewsFragment) object;
            String type = fragment.getType();
            if (StringUtils.isNotBlank(type)) { // 没有分类id的是推荐页，位置为0
                int index = getIndex(type);
                return index;
            }
            return 0;
        }

        private int getIndex(String classifyId) {
            for (HealthNewsMenuBean bean : mDataList) {
                // The recommended entry's empty id never equals the non-blank id passed in, so
                // only real categories can match.
                if (bean.getClassifyId().equals(classifyId)) {
                    return mDataList.indexOf(bean);
                }
            }
            return POSITION_NONE;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
