/*
 * Loads the first-level department list in one unpaged request, puts a "不限" entry at its head and,
 * on tap, opens DoctorListDeptActivity for that department. It reuses the department list layout
 * with the search row hidden. Every load, whether from the lifecycle, a pull in either direction
 * or the retry button, goes through getDeptList. On success that method replaces the adapter
 * contents, and on empty or failed results it shows a matching layout.
 */
package com.ixdavex.yjy.ui.activity.persioncenter;

import android.content.Intent;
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
import com.ixdavex.yjy.adapter.DeptAdapterV2;
import com.ixdavex.yjy.bean.DeptBeanV2;
import com.ixdavex.yjy.net.DoctorTask;
import com.ixdavex.yjy.ui.activity.doctor.DoctorListDeptActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class DeptListActivityV2 extends BaseTitleActivity {
    public static final String EXTRA_DEPARTMENT_ID = "department_id";
    public static final String EXTRA_DEPARTMENT_NAME = "department_name";
    private DeptAdapterV2 adapter;
    private MyPullToRefreshListView listview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_list);
    }



    @Override
    public void initView() {
        super.initView();
        setTopTxt("科室列表");
        listview = (MyPullToRefreshListView) findViewById(R.id.listview);
        // Only pull-down is offered because each response is the complete list.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The shared layout's search row is hidden because this screen has no search.
        findViewById(R.id.ll_search).setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows report a negative id and are ignored. The prepended "不限" entry is a
                // normal row, so tapping it also opens the doctor list with that entry's fields.
                if (id >= 0){
                    Intent intent = new Intent(DeptListActivityV2.this,DoctorListDeptActivity.class);
                    intent.putExtra("deptId",adapter.getItemAt(id).getNo());
                    intent.putExtra("deptName",adapter.getItemAt(id).getDeptName());
                    startActivity(intent);
                }

            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both pull directions reload the whole list; success resets the adapter first, so
                // rows are not duplicated.
                getDeptList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDeptList();
            }
        });
        listview.setBtnAgainFreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry button on the empty/error layout.
                adapter.reset();
                getDeptList();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }



    @Override
    public void initData() {
        super.initData();
        adapter = new DeptAdapterV2();
        listview.setAdapter(adapter);
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        getDeptList();
    }

    private void getDeptList() {
        DoctorTask.getFirstDept( new ApiCallBack2<List<DeptBeanV2>>(this) {
            @Override
            public void onMsgSuccess(List<DeptBeanV2> param) {
                super.onMsgSuccess(param);
                // 列表首项为“不限”
                DeptBeanV2 buxian = new DeptBeanV2("","不限","");
                // Inserted at index 0 so it is the first row. Because the adapter is reset before
                // addAll, each reload holds exactly one such entry.
                param.add(0,buxian);
                listview.setShowContent(EmptyModelType.HIDE_LAYOUT, null, 0);
                adapter.reset();
                adapter.addAll(param);
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<DeptBeanV2>> t) {
                super.onResultNullOrEmptyList(t);
                // An empty result shows the no-data layout without touching the adapter.
                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                listview.setShowContent(EmptyModelType.NODATA, "抱歉，暂时没有符合的科室", R.drawable.icon_app_nodata);
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                listview.setShowContent(EmptyModelType.SERVICE_ERROR, null, 0);
            }

            @Override
            public void onError2(MyException ex) {
                super.onError2(ex);
                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                listview.setShowContent(EmptyModelType.NETWORK_ERROR, null, 0);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading state is shown on every request, whatever the adapter already holds.
                listview.setIsLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
                // Ends the pull-to-refresh animation whether the request succeeded or failed.
                listview.onRefreshComplete();
            }
        });
    }
}
