/*
 * Shows one category of health news as a paged pull-to-refresh list. `newInstance` stores the
 * category id and information type id as arguments, and `initView` reads them back and registers
 * for EventBus events. `initData` must create the adapter before `requestDataFromNet` loads page
 * 1, because every load goes through `getNewsList`. Its callbacks replace the items on page 1,
 * append them otherwise, and switch pull-up loading on or off by `isAllLoaded`. Full-screen empty
 * or error layouts appear only while the adapter has no items. Comment events then update counts
 * on matching items in place.
 */
package com.ixdavex.yjy.ui.activity.news;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseFragment;
import com.ixdavex.bybaselib.myenum.EmptyModelType;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.HealthNewsAdapter;
import com.ixdavex.yjy.app.BYConstans;
import com.ixdavex.yjy.bean.HealthNewsBean;
import com.ixdavex.yjy.eventbus.HealthNewsCommentEvent;
import com.ixdavex.yjy.net.NewsTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 健康资讯列表
 */
public class NewsFragment extends BaseFragment {
    private HealthNewsAdapter adapter;
    private MyPullToRefreshListView listview;
    /**
     * Empty for the recommended tab that `NewsMainActivity` creates, and `getType` exposes this
     * value to its pager adapter.
     */
    private String type = "";  //分类id
    /**
     * Sent to `NewsTask.getNewsList` as its first argument, before `type`.
     */
    private String informationTypeId = "";  //资讯id

    /**
     * Read by `MyPagerAdapter.getItemPosition`, which treats a blank type as the recommended page
     * at position 0.
     */
    public String getType() {
        return type;
    }

    /**
     * A value set before `initView` is overwritten there by the "type" argument.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Passing both values through the arguments bundle lets Android restore them when it recreates
     * the fragment, where plain fields would be lost.
     */
    public static NewsFragment newInstance(String type, String informationTypeId) {
        NewsFragment newFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("informationTypeId", informationTypeId);
        newFragment.setArguments(bundle);
        return newFragment;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // Paired with the unregister call in `onDestroyView`, so the registration follows the
        // view's lifetime.
        EventBus.getDefault().register(this);
        // The "" default turns a missing key into an empty string rather than null, which here
        // means the recommended list.
        type = getArguments().getString("type", "");
        informationTypeId = getArguments().getString("informationTypeId", "");
        Logger.i("----initView type:" + type);
        listview = (MyPullToRefreshListView) view.findViewById(R.id.listview);
    }


    @Override
    public int getLayoutId() {
        return R.layout.common_pullto_refresh_listview;
    }

    @Override
    public void initListener() {
        super.initListener();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes `onMsgSuccess` replace the items. The old rows stay
                // visible until the response arrives.
                adapter.setPageIndex(1);
                getNewsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page index is not changed here, so this load requests whatever page the
                // adapter currently reports.
                getNewsList();
            }
        });

        listview.setBtnAgainFreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from an error screen empties the adapter first, so `onStart` shows the
                // loading view again.
                adapter.reset();
                getNewsList();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The row id, not the position, serves as the adapter index because the position
                // counts header rows too. A negative id marks a row that is not an adapter item.
                if (id >= 0) {
                    HealthNewsBean bean = (HealthNewsBean) adapter.getItem((int) id);
                    // A conType of "1" opens the built-in detail page, formed by appending conId
                    // to `NEWS_DETAIL_URL` (for example conId "42" gives `NEWS_DETAIL_URL` +
                    // "42"). Any other value opens the item's own link URL.
                    if (StringUtils.isEqual("1", bean.getConType())) {
                        NewsDetailActivity.start(getActivity(), bean.getConId(), BYConstans.NEWS_DETAIL_URL + bean.getConId());
                    } else {
                        NewsDetailActivity.start(getActivity(), bean.getConId(), bean.getConLinkUrl());
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new HealthNewsAdapter(getActivity());
        // This size goes with every request as the page size.
        adapter.setPageSize(20);
        listview.setAdapter(adapter);
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        // Starting at page 1 makes the first response replace the adapter's contents instead of
        // appending to them.
        adapter.setPageIndex(1);
        getNewsList();
    }


    /**
     * 新闻列表
     */
    private void getNewsList() {
        NewsTask.getNewsList(informationTypeId, type, "", adapter.getPageIndex(), adapter.getPageSize(), new ApiCallBack2<List<HealthNewsBean>>(this) {

            @Override
            public void onMsgSuccess(List<HealthNewsBean> param) {
                super.onMsgSuccess(param);
                // Hides any empty or error layout left from an earlier failed load.
                listview.setShowContent(EmptyModelType.HIDE_LAYOUT, null, 0);
                if (1 == adapter.getPageIndex()) {
                    adapter.reset();
                }
                adapter.addPageSync(param);
                // Once every page is loaded, only pull-down stays enabled. Otherwise both
                // directions stay enabled so the user can pull up for the next page.
                if (adapter.isAllLoaded()) {
                    listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listview.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The full loading view is shown only for an empty list. With items present, the
                // pull-to-refresh header is the only progress shown.
                if (adapter.getCount() == 0) {
                    listview.setIsLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the wait dialog and the refresh animation once the request finishes.
                hideWaitDialog();
                listview.onRefreshComplete();
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<HealthNewsBean>> t) {
                super.onResultNullOrEmptyList(t);
                // An empty page 1 clears the stale rows, which lets the no-data screen below
                // appear. An empty later page keeps the existing rows and only stops pull-up.
                if (1 == adapter.getPageIndex()) {
                    adapter.reset();
                }
                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // `getResources` needs the fragment to be attached, so the screen is skipped after
                // detachment.
                if (adapter.getCount() == 0 && isAdded()) {
                    listview.setShowContent(EmptyModelType.NODATA, getResources().getString(R.string.empty_view_default), R.drawable.icon_app_nodata);
                }
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                // 如果Adapter没有数据就显示全屏服务器异常界面，否则弹出吐司
                if (adapter.getCount() == 0) {
                    listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    listview.setShowContent(EmptyModelType.SERVICE_ERROR, null, 0);
                } else if (isAdded()) {
                    showToast(getResources().getString(R.string.error_view_service_error));
                }
            }

            @Override
            public void onError2(MyException ex) {
                super.onError2(ex);
                // 如果Adapter没有数据就显示全屏网络异常界面，否则弹出吐司
                if (adapter.getCount() == 0) {
                    listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    listview.setShowContent(EmptyModelType.NETWORK_ERROR, null, 0);
                } else if (isAdded()) {
                    showToast(getResources().getString(R.string.error_view_network_error));
                }
            }

        });
    }


    /**
     * Event type 1 adds one to the read count. Any other type adds one to the comment count. Only
     * the first item whose conId matches is changed, and nothing happens when no item matches.
     */
    @Subscribe
    public void onEventMainThread(HealthNewsCommentEvent event) {
        if (event.getType() == 1) {
            for (HealthNewsBean bean : adapter.getAllItem()) {
                if (bean.getConId().equals(event.getConid())) {
                    bean.setReadCount(increaseCount(bean.getReadCount()));
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            for (HealthNewsBean bean : adapter.getAllItem()) {
                if (bean.getConId().equals(event.getConid())) {
                    bean.setCommentCount(increaseCount(bean.getCommentCount()));
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 计数加一；不是数字时保持原来的拼接结果
     */
    private static String increaseCount(Object count) {
        // Examples: "12" becomes "13", and " 7 " is trimmed and becomes "8". "abc" cannot be
        // parsed and becomes "abc1", and null becomes "null1".
        try {
            return String.valueOf(Long.parseLong(String.valueOf(count).trim()) + 1);
        } catch (NumberFormatException e) {
            return count + "1";
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the `initView` registration so that a destroyed view no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
