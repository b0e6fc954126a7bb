/*
 * Shows a paged, pull-to-refresh list fetched with PrescriptionTask.queryAppPrescriptionList for
 * the stored patient phone, and opens one of three detail activities chosen by an item's status
 * text. The adapter holds the page index and size; pulling down resets the index to 1 so the reply
 * replaces the rows, while pulling up asks again at the adapter's current index. After each reply
 * the pull mode becomes BOTH or PULL_FROM_START depending on isAllLoaded. Empty or error views
 * replace the list only while it has no rows, otherwise a toast is shown.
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
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.ChufangListAdapter;
import com.ixdavex.yjy.bean.ChufangBean;
import com.ixdavex.yjy.net.PrescriptionTask;
import com.ixdavex.yjy.ui.activity.chufang.ChufangInfoActivityDaiquyao;
import com.ixdavex.yjy.ui.activity.chufang.ChufangInfoActivityShixiao;
import com.ixdavex.yjy.ui.activity.chufang.ChufangInfoActivityYiquyao;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class ChufangListFragment extends BaseFragment{
    ListView listView;
    MyPullToRefreshListView plv;
    /**
     * Created in initData; the click and refresh listeners read it only when an event fires.
     */
    ChufangListAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_pulllistview;
    }

    @Override
    public void initView(View view) {
        plv = (MyPullToRefreshListView) view.findViewById(R.id.plv);
        // listView is the inner ListView of the pull-to-refresh wrapper; item clicks and the
        // adapter attach to it, refresh listeners to plv.
        listView = plv.getRefreshableView();

    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is looked up by the row id l, not by the position i.
                ChufangBean item = adapter.getItemAt(l);
                Intent intent = null;
                // pick the detail screen by prescription status
                if("有效".equals(item.getStatus())||"未取药".equals(item.getStatus())||"未选店".equals(item.getStatus())){
                    intent = new Intent(getContext(), ChufangInfoActivityDaiquyao.class);
                }else if("作废".equals(item.getStatus())||"失效".equals(item.getStatus())){
                    intent = new Intent(getContext(), ChufangInfoActivityShixiao.class);
                }else if("已取药".equals(item.getStatus())){
                    intent = new Intent(getContext(), ChufangInfoActivityYiquyao.class);
                }
                // A status outside the three groups opens nothing.
                if (intent == null) {
                    return;
                }
                intent.putExtra("prescription_id",item.getId());
                startActivity(intent);
            }
        });
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes onMsgSuccess clear the adapter before adding the
                // reply.
                adapter.setPageIndex(1);
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The index is not changed here; the request uses whatever getPageIndex returns
                // now.
                getData();
            }
        });
        plv.setBtnAgainFreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button on an empty or error view reruns the full request path.
                requestDataFromNet();
            }
        });
    }

    @Override
    public void initData() {
        adapter = new ChufangListAdapter(getContext());
        listView.setAdapter(adapter);
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        getData();
    }

    private void getData() {

        // Page index and size are sent as strings, e.g. index 2 and size 10 become "2" and "10".
        PrescriptionTask.queryAppPrescriptionList(UserDao.getPatientPhone(), adapter.getPageIndex() + "", adapter.getPageSize() + "", new ApiCallBack2<List<ChufangBean>>(this) {

            @Override
            public void onMsgSuccess(List<ChufangBean> param) {
                super.onMsgSuccess(param);
                plv.hideEmptyLayout();
                if (adapter.getPageIndex() == 1) {
                    adapter.reset();
                }
                adapter.addPageSync(param);
                // Once everything is loaded pull-up is switched off; otherwise both directions
                // stay on.
                if (adapter.isAllLoaded())
                    plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                else
                    plv.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The full-screen loading state appears only when there are no rows, so paging
                // keeps the current rows visible.
                if (adapter.getCount() == 0) {
                    plv.setIsLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
                // Ends the pull animation after every request, whatever its outcome.
                plv.onRefreshComplete();
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<ChufangBean>> t) {
                super.onResultNullOrEmptyList(t);
                // An empty page turns pull-up off; on page 1 the rows are cleared and the no-data
                // view shown, on later pages the loaded rows stay.
                plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                if (1 == adapter.getPageIndex()) {
                    adapter.reset();
                    plv.setShowContent(EmptyModelType.NODATA, "您还没有医生开具的处方单呢", R.drawable.icon_app_nodata);
                }
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                // The reply can arrive after the fragment is destroyed; its views are left alone then.
                if (isDestroy) {
                    return;
                }
                // With no rows the list becomes a server-error view with only pull-down left; with
                // rows only a toast is shown.
                if (adapter.getCount() == 0) {
                    plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    plv.setShowContent(EmptyModelType.SERVICE_ERROR, null, 0);

                } else
                {
                    showToast(getResources().getString(R.string.error_view_serviceerror));
                }
            }

            @Override
            public void onError2(MyException ex) {
                super.onError2(ex);
                // A network error follows the same pattern with the network-error view.
                if (adapter.getCount() == 0) {
                    plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    plv.setShowContent(EmptyModelType.NETWORK_ERROR, null, 0);

                } else
                    PopupUtil.toast("当前网络不可用，请检查您的网络设置");
            }
        });
    }
}
