/*
 * Lists the doctors of one department page by page, with a choice of sort order. initData builds
 * the adapter with a page size of 10 and reads "deptId". requestDataFromNet, the sort sheet and
 * pull-down all go back to page 1 and call getDoctorList, while pull-up asks for the adapter's
 * current page. The callback in getDoctorList clears rows on a page-1 success, appends each page,
 * and turns pull-up on or off from adapter.isAllLoaded. Tapping a row opens DoctorDetailActivity
 * for result with request code 1.
 */
package com.ixdavex.yjy.ui.activity.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.myenum.EmptyModelType;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.bybaselib.view.alertView.AlertOnItemClickListener;
import com.ixdavex.bybaselib.view.alertView.MyAlertView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.DoctorListDeptAdapter;
import com.ixdavex.yjy.bean.DoctorListBean;
import com.ixdavex.yjy.net.DoctorTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * 科室的医生列表
 */
public class DoctorListDeptActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Labels of the sort sheet; the tapped index 0, 1 or 2 maps to sortName "1", "2" or "3".
     */
    private String[] sortList = {"默认排序", "职称降序/价格降序", "价格升序"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dept_search_doctor);
        setTopTxt("选择医生");
    }

    private TextView tvSort;
    private MyPullToRefreshListView plv;

    @Override
    public void initView() {
        super.initView();
        tvSort = (TextView) findViewById(R.id.tv_sort);
        tvSort.setOnClickListener(this);
        plv = (MyPullToRefreshListView) findViewById(R.id.plv);
    }

    @Override
    public void initListener() {
        super.initListener();
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down sets page 1 but keeps the old rows on screen until the reply arrives;
                // the success or empty-reply handler clears them then.
                adapter.setPageIndex(1);
                getDoctorList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDoctorList();
            }
        });
        plv.setBtnAgainFreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view calls reset on the adapter before fetching; the page
                // index is not set here.
                adapter.reset();
                getDoctorList();
            }
        });

        plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up through getItemAt by the row id, not the position, and cast
                // to DoctorListBean.
                DoctorDetailActivity.startForResult(DoctorListDeptActivity.this, ((DoctorListBean) adapter.getItemAt(id)).getDoctorId(), 1);
            }
        });
    }

    /**
     * Replaced in initData by the "deptId" extra, which is null when the caller did not supply it.
     */
    private String deptId = "";

    private DoctorListDeptAdapter adapter;

    @Override
    public void initData() {
        super.initData();
        adapter = new DoctorListDeptAdapter(this);
        // Set before the first request, since getDoctorList sends getPageSize with every call.
        adapter.setPageSize(10);
        plv.getRefreshableView().setAdapter(adapter);
        deptId = getIntent().getStringExtra("deptId");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sort) {
            // The sort sheet is built once on the first tap and reused afterwards, so its listener
            // keeps working on this activity's tvSort and sortList.
            if (sortAlertView == null) {
                showSort();
                sortAlertView.show();
            } else {
                sortAlertView.show();
            }

        }
    }

    /**
     * Always restarts from page 1 with the current deptId and sortName; the sort sheet calls it
     * after each change.
     */
    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        adapter.setPageIndex(1);
        getDoctorList();
    }

    private MyAlertView sortAlertView;

    private void showSort() {
        sortAlertView = new MyAlertView(null, null, "取消", null, sortList, this,
                MyAlertView.Style.ActionSheet, new AlertOnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        // The default option restores the normal text color; the other two options
                        // turn the label orange, marking a non-default order as active.
                        tvSort.setText(sortList[0]);
                        tvSort.setTextColor(getResources().getColor(R.color.text_color_value));
                        sortName = "1";
                        requestDataFromNet();
                        break;
                    case 1:
                        tvSort.setText(sortList[1]);
                        tvSort.setTextColor(getResources().getColor(R.color.orange));
                        sortName = "2";
                        requestDataFromNet();
                        break;
                    case 2:
                        tvSort.setText(sortList[2]);
                        tvSort.setTextColor(getResources().getColor(R.color.orange));
                        sortName = "3";
                        requestDataFromNet();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sent as the sort argument of getDeptDoctorListNew; it starts as "1", the default order.
     */
    private String sortName = "1";

    private void getDoctorList() {
        DoctorTask.getDeptDoctorListNew(deptId,
                "",
                sortName,
                "1",
                adapter.getPageIndex(),
                adapter.getPageSize(),
                new ApiCallBack2<List<DoctorListBean>>(DoctorListDeptActivity.this) {

                    @Override
                    public void onMsgSuccess(List<DoctorListBean> param) {
                        super.onMsgSuccess(param);
                        plv.setShowContent(EmptyModelType.HIDE_LAYOUT, null, 0);
                        // Page 1 replaces the list, so rows from an earlier order or refresh are
                        // dropped before the new page is added.
                        if (1 == adapter.getPageIndex()) {
                            adapter.reset();
                        }
                        adapter.addPageSync(param);
                        // When the adapter reports everything loaded, only pull-down stays on;
                        // otherwise BOTH lets the user pull up for the next page.
                        if (adapter.isAllLoaded()) {
                            plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            plv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }

                    @Override
                    public void onResultNullOrEmptyList(ApiResult<List<DoctorListBean>> t) {
                        super.onResultNullOrEmptyList(t);
                        // An empty page ends paging; the no-data view appears only if nothing is
                        // listed yet. An empty first page clears the old rows.
                        plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        if (1 == adapter.getPageIndex()) {
                            adapter.reset();
                        }
                        if (adapter.getCount() == 0) {
                            plv.setShowContent(EmptyModelType.NODATA,
                                    getResources().getString(R.string.empty_view_search), R.drawable.icon_app_searchnodata);
                        }
                    }

                    // A service error with no rows fills the list area with the service-error view
                    // and turns off pull-up. When rows are shown, they stay and only a toast
                    // appears.
                    @Override
                    public void onMsgFailure(String errMsg) {
                        super.onMsgFailure(errMsg);
                        if (adapter.getCount() == 0) {
                            plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            plv.setShowContent(EmptyModelType.SERVICE_ERROR, null, 0);
                        } else {
                            showToast(getResources().getString(R.string.error_view_service_error));
                        }
                    }

                    // Network failures follow the same rule, using the network-error view and
                    // message.
                    @Override
                    public void onError2(MyException ex) {
                        super.onError2(ex);
                        if (adapter.getCount() == 0) {
                            plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            plv.setShowContent(EmptyModelType.NETWORK_ERROR, null, 0);
                        } else {
                            showToast(getResources().getString(R.string.error_view_network_error));
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full loading view is shown only for page 1; later pages show no
                        // loading view here.
                        if (1 == adapter.getPageIndex()) {
                            plv.setIsLoading();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideWaitDialog();
                        // Ends the pull-to-refresh state after a success, an empty reply or an
                        // error alike.
                        plv.onRefreshComplete();
                    }
                });
    }
}
