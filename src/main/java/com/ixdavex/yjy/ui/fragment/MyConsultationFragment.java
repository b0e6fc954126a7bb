/*
 * Shows the patient's doctor chats as a paged pull-to-refresh list and opens a chat screen for a
 * tapped row. getData asks DoctorTask for pages of 20, and the adapter's page index is the paging
 * state everything shares: callers set it to 1 to reload from the start, while pull-up fetches at
 * whatever index the adapter holds. The callback resets the adapter on page 1, appends rows, and
 * switches the pull mode. It shows no-data or error layouts only while no rows are listed, and
 * otherwise shows a toast. The adapter is created in initData and is null before it, and the
 * EventBus registration made there is undone in onDestroy.
 */
package com.ixdavex.yjy.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseFragment;
import com.ixdavex.bybaselib.myenum.EmptyModelType;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.ConsultDoctorListAdapter;
import com.ixdavex.yjy.bean.CustomMyDoctorChat;
import com.ixdavex.yjy.eventbus.ReceiveMessageEvent;
import com.ixdavex.yjy.net.DoctorTask;
import com.ixdavex.yjy.ui.activity.ChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的问诊
 */
public class MyConsultationFragment extends BaseFragment {
    /**
     * List view from the shared pull-to-refresh layout, found in initView and used by every
     * callback to show state.
     */
    private MyPullToRefreshListView ptr_listview;
    private ConsultDoctorListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.common_pullto_refresh_listview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming always reloads from the first page, so the list is refetched each time the
        // fragment comes back into view.
        adapter.setPageIndex(1);
        getData();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ptr_listview = (MyPullToRefreshListView) rootView.findViewById(R.id.listview);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Pull-down restarts at page 1; pull-up leaves the index as it is and fetches the next
        // request from it.
        ptr_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.setPageIndex(1);
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
        ptr_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomMyDoctorChat bean = (CustomMyDoctorChat) adapter.getItem((int) id);
                chatWithDoctor(bean.getDoctorId(), bean.getDoctorName(), bean.getMainUserId());
            }
        });
        ptr_listview.setBtnAgainFreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry clears the rows first, so onStart shows the loading layout and a repeated
                // failure can show the full error layout again.
                adapter.reset();
                getData();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // This registration is what lets onEventMainThread receive message events, and it is
        // removed in onDestroy.
        EventBus.getDefault().register(this);
        ListView listView = ptr_listview.getRefreshableView();
        adapter = new ConsultDoctorListAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        getData();
    }


    /**
     * 获取数据
     */
    private void getData() {
        // The request is keyed by the stored patient id and the adapter's current page index, with
        // a fixed page size of 20.
        DoctorTask.getMyDoctorChatList(UserDao.getPatientId(), adapter.getPageIndex(), 20, new ApiCallBack2<List<CustomMyDoctorChat>>(MyConsultationFragment.this) {

            @Override
            public void onStart() {
                super.onStart();
                // The full loading layout is used only when the list is empty, so a refresh over
                // existing rows keeps them on screen.
                if (adapter.getCount() == 0) {
                    ptr_listview.setIsLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
                // Finishing the refresh here releases the pull header whichever result handler
                // ran.
                ptr_listview.onRefreshComplete();
            }

            @Override
            public void onMsgSuccess(List<CustomMyDoctorChat> param) {
                super.onMsgSuccess(param);
                // Replies that arrive after the fragment is destroyed leave the views untouched.
                if (!isDestroy) {
                    ptr_listview.setShowContent(EmptyModelType.HIDE_LAYOUT, null, 0);
                    // Page 1 replaces the old rows instead of appending to them, so a refresh does
                    // not duplicate entries.
                    if (1 == adapter.getPageIndex()) {
                        adapter.reset();
                    }
                    adapter.addPageSync(param);
                    // Once the adapter reports every page loaded, pull-up is turned off and only
                    // pull-down refresh remains.
                    if (adapter.isAllLoaded()) {
                        ptr_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        ptr_listview.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<CustomMyDoctorChat>> t) {
                super.onResultNullOrEmptyList(t);
                if (!isDestroy) {
                    // An empty page ends paging; the no-data layout appears only if nothing is
                    // listed yet. An empty page 1 clears the old rows first.
                    ptr_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (1 == adapter.getPageIndex()) {
                        adapter.reset();
                    }
                    if (adapter.getCount() == 0) {
                        ptr_listview.setShowContent(EmptyModelType.NODATA, getResources().getString(R.string.empty_view_consult), R.drawable.icon_app_nodata);
                    }
                }
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                if (!isDestroy) {
                    // The error layout replaces the list only when it has no rows; with rows
                    // showing, a toast keeps them visible.
                    if (adapter.getCount() == 0) {
                        ptr_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        ptr_listview.setShowContent(EmptyModelType.SERVICE_ERROR, null, 0);
                    } else {
                        showToast(getResources().getString(R.string.error_view_service_error));
                    }
                }
            }

            @Override
            public void onError2(MyException ex) {
                super.onError2(ex);
                if (!isDestroy) {
                    if (adapter.getCount() == 0) {
                        ptr_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        ptr_listview.setShowContent(EmptyModelType.NETWORK_ERROR, null, 0);
                    } else {
                        showToast(getResources().getString(R.string.error_view_network_error));
                    }
                }
            }
        });

    }

    /**
     * 进入医生聊天界面
     * @param doctorId 聊天对象Id
     * @param doctorName 聊天对象姓名
     * @param mainUserId 聊天对象的主用户Id
     */
    private void chatWithDoctor(String doctorId, String doctorName, String mainUserId) {
        // The chat library is initialised and given the patient id as the current user before the
        // chat screen starts.
        EaseUI.getInstance().init(getActivity());
        EaseUI.getInstance().setCurrentUserName(UserDao.getPatientId());
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("userId", doctorId);
        intent.putExtra("ixdavex_userId", mainUserId);
        intent.putExtra("userName", doctorName);
        // The chat screen gets the doctor id, name and main user id as extras, with extra_ifchat
        // set to false.
        intent.putExtra("extra_ifchat", false);
        startActivity(intent);
    }

    @Subscribe
    public void onEventMainThread(ReceiveMessageEvent event) {
        // A received message resets to page 1, and requestDataFromNet then reloads through
        // getData.
        adapter.setPageIndex(1);
        requestDataFromNet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
