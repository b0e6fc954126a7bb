/*
 * Shows the patient's doctors as a paged pull-to-refresh list, loaded through
 * DoctorTask.getMyDoctors in pages of 10. The adapter's page index drives paging: pull-down and
 * requestDataFromNet set it to 1, and pull-up fetches at the index the adapter holds. The result
 * handlers reset on page 1, append rows and set the pull mode. They show no-data or error layouts
 * only when the list is empty, and a toast otherwise. A push event with type id 2 triggers a
 * reload from page 1, and the EventBus registration made in initData is removed in onDestroy.
 */
package com.ixdavex.yjy.ui.fragment;

import android.view.View;
import android.widget.ListView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseFragment;
import com.ixdavex.bybaselib.myenum.EmptyModelType;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.AppointDoctorSearchAdapterV2;
import com.ixdavex.yjy.bean.SearchDoctorBean;
import com.ixdavex.yjy.eventbus.JpushEvent;
import com.ixdavex.yjy.net.DoctorTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的医生界面
 */
public class MyDoctorFragment extends BaseFragment {

    /**
     * Pull-to-refresh list from the shared layout, used for loading, empty and error states as
     * well as rows.
     */
    private MyPullToRefreshListView listview;
    private AppointDoctorSearchAdapterV2 adapter;
    private SearchDoctorBean doctorBean;

    @Override
    public int getLayoutId() {
        return R.layout.common_pullto_refresh_listview;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        listview = (MyPullToRefreshListView) rootView.findViewById(R.id.listview);
    }

    @Override
    public void initListener() {
        super.initListener();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1; pull-up keeps the current index.
                adapter.setPageIndex(1);
                getDoctorFriendsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDoctorFriendsList();
            }
        });
        listview.setBtnAgainFreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry empties the adapter so the loading and error layouts can take over the
                // screen again.
                adapter.reset();
                getDoctorFriendsList();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        if (UserDao.isDingWeiSuccess()) {
            UserDao.getDingWeiprovince();
            UserDao.getDingWeicity();
            UserDao.getDingWeidistrict();
        }
        adapter = new AppointDoctorSearchAdapterV2(getActivity());
        // The adapter's page size and the request's count passed in getDoctorFriendsList are both
        // 10.
        adapter.setPageSize(10);
        listview.setAdapter(adapter);
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        // Every reload through this method starts over at page 1, including reloads triggered by
        // push events.
        adapter.setPageIndex(1);
        getDoctorFriendsList();
    }


    /**
     * 获取我的医生列表
     */
    private void getDoctorFriendsList() {
        // The request carries no patient id, only the page index and the count of 10.
        DoctorTask.getMyDoctors(adapter.getPageIndex(), 10, new ApiCallBack2<List<SearchDoctorBean>>(MyDoctorFragment.this) {
            @Override
            public void onStart() {
                super.onStart();
                // The loading layout appears only on an empty list, so refreshing over existing
                // doctors keeps them visible.
                if (adapter.getCount() == 0) {
                    listview.setIsLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
                // The pull header is released in onFinish, so it closes after success, an empty
                // result or an error alike.
                listview.onRefreshComplete();
            }

            @Override
            public void onMsgSuccess(List<SearchDoctorBean> param) {
                super.onMsgSuccess(param);
                // The reply can arrive after the fragment is destroyed; its views are left alone then.
                if (isDestroy) {
                    return;
                }
                listview.setShowContent(EmptyModelType.HIDE_LAYOUT, null, 0);
                // Page 1 clears the old doctors before the new page is appended, so a refresh
                // replaces the list.
                if (1 == adapter.getPageIndex()) {
                    adapter.reset();
                }
                adapter.addPageSync(param);
                // Pull-up stays enabled only while the adapter reports that more pages remain.
                if (adapter.isAllLoaded()) {
                    listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listview.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<SearchDoctorBean>> t) {
                super.onResultNullOrEmptyList(t);
                if (isDestroy) {
                    return;
                }
                // An empty page 1 clears old rows; an empty later page keeps them and only stops
                // paging. No-data shows only if nothing remains.
                if (1 == adapter.getPageIndex()) {
                    adapter.reset();
                }
                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                if (adapter.getCount() == 0) {
                    listview.setShowContent(EmptyModelType.NODATA, getResources().getString(R.string.empty_view_default), R.drawable.icon_app_nodata);
                }
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                if (isDestroy) {
                    return;
                }
                // With no rows, the service-error layout is shown with pull-up disabled; with
                // rows, only a toast appears.
                if (adapter.getCount() == 0) {
                    listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    listview.setShowContent(EmptyModelType.SERVICE_ERROR, null, 0);
                } else {
                    showToast(getResources().getString(R.string.error_view_service_error));
                }
            }

            @Override
            public void onError2(MyException ex) {
                super.onError2(ex);
                if (isDestroy) {
                    return;
                }
                // Network errors follow the same rule, showing a full layout only when nothing is
                // listed.
                if (adapter.getCount() == 0) {
                    listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                    listview.setShowContent(EmptyModelType.NETWORK_ERROR, null, 0);
                } else {
                    showToast(getResources().getString(R.string.error_view_network_error));
                }
            }
        });

    }

    @Subscribe
    public void onEventMainThread(JpushEvent event) {
        // Only push events whose type id is 2 reload the list; all other types are ignored here.
        if (2 == event.getType_id()) {
            requestDataFromNet();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
