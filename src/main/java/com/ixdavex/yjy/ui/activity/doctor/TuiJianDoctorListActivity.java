/*
 * Shows a paged list of doctors from DoctorTask.getTuiJianDoctorList and opens
 * DoctorDetailActivity for a tapped row. initView sets up the list and adapter with pull-down
 * only. requestDataFromNet and pull-down fetch page 1, while pull-up fetches the adapter's current
 * page. The callback in getDoctorList appends pages and turns pull-up on while more remain. Errors
 * show a full view when the list is empty and a toast otherwise.
 */
package com.ixdavex.yjy.ui.activity.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.myenum.EmptyModelType;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.TuiJianDoctorListAdapter;
import com.ixdavex.yjy.bean.StarDoctorBean;
import com.ixdavex.yjy.net.DoctorTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class TuiJianDoctorListActivity extends BaseTitleActivity {

    private MyPullToRefreshListView plv;
    private TuiJianDoctorListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulllistview);
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("推荐医生");
        plv = (MyPullToRefreshListView) findViewById(R.id.plv);
        // Pull-up starts off; onMsgSuccess switches it on only when the adapter says more pages
        // remain.
        plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new TuiJianDoctorListAdapter(this);
        plv.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Unlike the first load, pull-down resets the adapter before the request is sent.
                adapter.setPageIndex(1);
                adapter.reset();
                getDoctorList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDoctorList();
            }
        });
        plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is fetched through getItemAt by row id and cast to StarDoctorBean; the
                // detail screen is started without waiting for a result.
                DoctorDetailActivity.start(TuiJianDoctorListActivity.this, ((StarDoctorBean) adapter.getItemAt(id)).getDoctorId());
            }
        });
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        adapter.setPageIndex(1);
        getDoctorList();
    }

    private void getDoctorList() {
        // Page index and size both come from the adapter; this class never sets a page size, so
        // the adapter's own value is used.
        DoctorTask.getTuiJianDoctorList(adapter.getPageIndex(), adapter.getPageSize(), new ApiCallBack2<List<StarDoctorBean>>(this) {
            @Override
            public void onStart() {
                super.onStart();
                if (1 == adapter.getPageIndex()) {
                    plv.setIsLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
                plv.onRefreshComplete();
            }

            @Override
            public void onMsgSuccess(List<StarDoctorBean> param) {
                super.onMsgSuccess(param);
                plv.setShowContent(EmptyModelType.HIDE_LAYOUT, null, 0);
                // A page-1 success replaces the list; later pages are appended after the rows
                // already shown.
                if (1 == adapter.getPageIndex()) {
                    adapter.reset();
                }
                adapter.addPageSync(param);
                if (adapter.isAllLoaded()) {
                    plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    plv.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<StarDoctorBean>> t) {
                super.onResultNullOrEmptyList(t);
                // An empty or null reply ends paging. Rows are not cleared here, so the no-data
                // view appears only when the adapter already holds none, as after a pull-down
                // reset.
                plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                if (adapter.getCount() == 0) {
                    plv.setShowContent(EmptyModelType.NODATA, getResources().getString(R.string.error_view_no_data), R.drawable.icon_app_searchnodata);
                }
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                // With no rows, the service-error view fills the list and pull-up is turned off.
                // When rows are present, they stay and a toast reports the error.
                if (adapter.getCount() == 0) {
                    plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    plv.setShowContent(EmptyModelType.SERVICE_ERROR, null, 0);
                } else {
                    showToast(getResources().getString(R.string.error_view_service_error));
                }
            }

            @Override
            public void onError2(MyException ex) {
                super.onError2(ex);
                // Network errors are handled the same way, using the network-error view and
                // message.
                if (adapter.getCount() == 0) {
                    plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    plv.setShowContent(EmptyModelType.NETWORK_ERROR, null, 0);
                } else {
                    showToast(getResources().getString(R.string.error_view_network_error));
                }
            }
        });
    }


}
