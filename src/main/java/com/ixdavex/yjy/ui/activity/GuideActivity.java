/*
 * Shows the four guide images in a ViewPager through GuideViewPagerAdapter, and its click callback
 * decides when the guide ends. Only a tap on the last page sets the first-start flag to 1, opens
 * LoginActivity and finishes this activity.
 */
package com.ixdavex.yjy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.base.BaseActivity;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.GuideViewPagerAdapter;

/**
 * 功    能：引导页
 */
public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Holds this activity itself. It is set in onCreate before initData hands it to the adapter
     * and to the Intent.
     */
    private Context mContext;
    private int guidePic[] = new int[]{
            R.drawable.yindao0,
            R.drawable.yindao1,
            R.drawable.yindao2,
            R.drawable.yindao3
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mContext = this;
        // initView must run before initData, because initData sets the adapter on the pager that
        // initView looks up; in the other order viewPager would still be null.
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void initData() {
        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(mContext, guidePic, new GuideViewPagerAdapter.ItemOnClick() {
            @Override
            public void onClick(int position) {
                // Position 3 is the last of guidePic's four images, so taps on the earlier pages
                // do nothing.
                if (position == 3) {
                    UserDao.setFirstStart(1);
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    finish();
                }
            }
        });
        viewPager.setAdapter(adapter);
        super.initData();
    }
}
