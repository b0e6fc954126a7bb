/*
 * Shows a searchable, paged list of departments for the hospital id passed in the launching intent
 * and hands the chosen department back to the caller. Results come from DoctorTask.getDeptList,
 * called with the current search key, the hospital id, the adapter's page index and a page size of
 * 20. The adapter holds that page index, and the request callbacks use it to decide whether to
 * clear old rows, switch pull-up loading on or off, and show an empty or error layout. Tapping a
 * department row or the "不限" header row sets RESULT_OK with the id and name, then closes the
 * screen. initListener depends on tv_no_limit from initView and on adapter from initData.
 */
package com.ixdavex.yjy.ui.activity.persioncenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.myenum.EmptyModelType;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.view.ClearEditText;
import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.DepartmentListAdapter;
import com.ixdavex.yjy.bean.DepartmentModel;
import com.ixdavex.yjy.net.DoctorTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class DepartmentListActivity extends BaseTitleActivity {
    /**
     * Result extra keys are shared by normal rows and the "不限" header, so the caller reads a
     * single shape. EXTRA_HOSP_ID is the only extra read from the incoming intent.
     */
    public static final String EXTRA_DEPARTMENT_ID = "department_id";
    public static final String EXTRA_DEPARTMENT_NAME = "department_name";
    public static final String EXTRA_HOSP_ID = "hosp_id";
    private DepartmentListAdapter adapter;
    private MyPullToRefreshListView listview;
    private ClearEditText etSearchKey;
    /**
     * Updated on every keystroke but sent only with the next request, so it stays null until the
     * user types.
     */
    private String searchKey;
    private TextView tv_no_limit;
    private String hospId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_list);
    }

    private void initParams() {
        // Stays null when the launching intent carries no hospital id, and null is then passed to
        // the request.
        hospId =getIntent().getStringExtra(EXTRA_HOSP_ID);

    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("科室列表");
        initParams();
        etSearchKey = (ClearEditText) findViewById(R.id.et_search_key);
        listview = (MyPullToRefreshListView) findViewById(R.id.listview);

        // The header is inflated without a parent and added before setAdapter runs in initData.
        // Through the list's header wrapper, it reports a negative id on click.
        LinearLayout ll_no_limit = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_no_limit, null, false);
        tv_no_limit = (TextView) ll_no_limit.findViewById(R.id.tv_no_limit);
        listview.getRefreshableView().addHeaderView(ll_no_limit);


        // Starts with both pull-down refresh and pull-up load-more enabled; the request callbacks
        // narrow this to PULL_FROM_START once nothing more can be loaded.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        etSearchKey.setHint("按照科室关键词搜索");

    }

    @Override
    public void initListener() {
        super.initListener();
        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stores the text; typing never starts a request by itself.
                searchKey = etSearchKey.getText().toString();
            }
        });
        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a new query. Returning true consumes
                // every editor action, including ones that are not a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    adapter.reset();
                    getDeptList();
                }
                return true;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows arrive with a negative id and are skipped here. The id of a data row
                // is used directly as the adapter index.
                if (id >= 0) {
                    DepartmentModel model = adapter.getItem((int) id);
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_DEPARTMENT_ID, model.getDeptId());
                    intent.putExtra(EXTRA_DEPARTMENT_NAME, model.getDeptName());
                    // setResult must run before onBackPressed closes the activity, or the caller
                    // receives no result.
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting page 1 makes onMsgSuccess clear existing rows before adding the fresh
                // page. Pull-up sends whatever page index the adapter currently holds.
                adapter.setPageIndex(1);
                getDeptList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDeptList();
            }
        });
        // Retry button on the empty/error layout: clears the list and requests again.
        listview.setBtnAgainFreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        tv_no_limit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // An empty id with the name "不限" is the result returned when no specific
                // department is chosen.
                intent.putExtra(EXTRA_DEPARTMENT_ID, "");
                intent.putExtra(EXTRA_DEPARTMENT_NAME, "不限");
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back button and both selection paths go through this method, so every exit plays the
        // same transition.
        overridePendingTransition(R.anim.anim_sticky, R.anim.slide_out_up_activity);
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new DepartmentListAdapter();
        // The same page size of 20 is passed to the request in getDeptList, so keep the two values
        // equal.
        adapter.setPageSize(20);
        listview.setAdapter(adapter);
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        getDeptList();
    }

    private void getDeptList() {
        DoctorTask.getDeptList(searchKey,hospId, adapter.getPageIndex(), 20, new ApiCallBack2<List<DepartmentModel>>(this) {
            @Override
            public void onStart() {
                super.onStart();
                // The full loading state appears only for an empty list, so a load-more never
                // hides rows already shown.
                if (adapter.getCount() == 0) {
                    listview.setIsLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
                listview.onRefreshComplete();
            }

            @Override
            public void onMsgSuccess(List<DepartmentModel> param) {
                super.onMsgSuccess(param);
                listview.setShowContent(EmptyModelType.HIDE_LAYOUT, null, 0);
                // A page-1 response replaces the list instead of appending. For example, after a
                // pull-down the old rows are cleared before the new 20 are added.
                if (1 == adapter.getPageIndex()) {
                    adapter.reset();
                }
                adapter.addPageSync(param);
                // Pull-up is disabled once the adapter reports everything loaded and re-enabled
                // otherwise.
                if (adapter.isAllLoaded()) {
                    listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listview.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<DepartmentModel>> t) {
                super.onResultNullOrEmptyList(t);
                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // An empty page 1 clears the list. An empty later page keeps existing rows, and
                // the no-data layout appears only if nothing is left.
                if (1 == adapter.getPageIndex()) {
                    adapter.reset();
                }
                if (adapter.getCount() == 0) {
                    listview.setShowContent(EmptyModelType.NODATA, getResources().getString(R.string.empty_view_search), R.drawable.icon_app_nodata);
                }
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                // With no rows on screen, the full error layout with its retry button is shown.
                // Otherwise rows stay and only a toast appears; onError2 below follows the same
                // rule for network errors.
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
                if (adapter.getCount() == 0) {
                    listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    listview.setShowContent(EmptyModelType.NETWORK_ERROR, null, 0);
                } else {
                    showToast(getResources().getString(R.string.error_view_network_error));
                }
            }
        });
    }

}
