/*
 * Searches news items within one information type and shows the results in pages. A panel of past
 * keywords is shown while no search is running. A submitted keyword, from the keyboard search key
 * or a tapped history row, clears the results adapter, sets it to page 1 and calls getdata, which
 * fetches through NewsTask; only keyboard searches are also saved through HealthNewsSearchDao. The
 * callbacks in getdata read the adapter's page state and switch the list between pull-down-only
 * and pull-both-ways modes, so a later pull either restarts or continues the same query. Errors
 * and empty results use the list's built-in state views when no rows are shown, and toasts
 * otherwise.
 */
package com.ixdavex.yjy.ui.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseNoTitleActivity;
import com.ixdavex.bybaselib.myenum.EmptyModelType;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.util.KeywordUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.view.ClearEditText;
import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.HealthNewsAdapter;
import com.ixdavex.yjy.adapter.HealthNewsSearchKeywordAdapter;
import com.ixdavex.yjy.app.BYConstans;
import com.ixdavex.yjy.bean.HealthNewsBean;
import com.ixdavex.yjy.dao.HealthNewsSearchDao;
import com.ixdavex.yjy.net.NewsTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchActivity extends BaseNoTitleActivity implements View.OnClickListener {

    private MyPullToRefreshListView listviewPull;
    private HealthNewsAdapter adapter;

    private ClearEditText etSearch;
    private TextView tvCancel;
    private ListView list;
    private LinearLayout llSearchHistory;
    private ImageView ivDelete;
    private HealthNewsSearchKeywordAdapter searchKeywordAdapter;
    private String informationTypeId;
    private final List<HealthNewsBean> lists = new ArrayList<HealthNewsBean>();

    /**
     * Opens the search screen for one information type; the extra key must match the one read back
     * in initView, otherwise informationTypeId is null and is passed to NewsTask as null.
     */
    public static void start(Context context, String informationTypeId) {
        Intent intent = new Intent(context, NewsSearchActivity.class);
        intent.putExtra("informationTypeId", informationTypeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_news_search);
    }

    @Override
    public void initView() {
        super.initView();
        informationTypeId = getIntent().getStringExtra("informationTypeId");
        listviewPull = (MyPullToRefreshListView) findViewById(R.id.listview_pull);
        etSearch = (ClearEditText) findViewById(R.id.et_search);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        list = (ListView) findViewById(R.id.list);
        llSearchHistory = (LinearLayout) findViewById(R.id.ll_search_history);
    }

    @Override
    public void initListener() {
        super.initListener();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box (whitespace alone counts as empty) resets the adapter and
                // refills it from lists, so a cleared search does not keep showing the last
                // keyword's hits.
                if (StringUtils.isBlank(etSearch.getText().toString().trim())) {
                    adapter.reset();
                    adapter.addPageSync(lists);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断是否是“搜索”键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank query is not sent; after the toast, showHistoryKeywords shows either
                    // the past keywords or the no-history prompt.
                    if (StringUtils.isBlank(etSearch.getText().toString().trim())) {
                        showToast("请输入搜索内容");
                        showHistoryKeywords();
                    } else {
                        // 添加搜索内容到本地数据中保存
                        HealthNewsSearchDao.setHistoryData(etSearch.getText().toString().trim());
                        llSearchHistory.setVisibility(View.GONE);
                        listviewPull.setVisibility(View.VISIBLE);
                        // Clearing the adapter and forcing page 1 makes onMsgSuccess treat the
                        // reply as a fresh first page instead of appending it to the previous
                        // keyword's rows.
                        adapter.clear();
                        adapter.setPageIndex(1);
                        getdata();
                    }
                }
                // Returns true for every editor action, so the keyboard's default handling is
                // consumed even for actions other than search.
                return true;
            }
        });
        listviewPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down restarts at page 1 with whatever text is in the box now.
                adapter.setPageIndex(1);
                getdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load more keeps the adapter's current page index; this pull is only possible
                // while the mode is BOTH, which onMsgSuccess sets only while not all pages are
                // loaded.
                getdata();
            }

        });
        listviewPull.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item id, not the position, indexes the adapter because the pull-to-refresh
                // list can add header rows; those report a negative id and are skipped.
                if (id >= 0) {
                    HealthNewsBean bean = (HealthNewsBean) adapter.getItem((int) id);
                    // conType "1" opens the detail page built from NEWS_DETAIL_URL plus the item
                    // id; any other type opens the item's own link URL.
                    if (StringUtils.isEqual("1", bean.getConType())) {
                        // 跳转到详情页
                        NewsDetailActivity.start(NewsSearchActivity.this, bean.getConId(),
                                BYConstans.NEWS_DETAIL_URL + bean.getConId());

                    } else {
                        // webView显示
                        NewsDetailActivity.start(NewsSearchActivity.this, bean.getConId(), bean.getConLinkUrl());
                    }
                }
            }
        });
        listviewPull.setBtnAgainFreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示刷新界面
                adapter.setPageIndex(1);
                // The retry button re-fetches page 1 of the current text.
                getdata();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (id >= 0) {
                    String keyword = (String) searchKeywordAdapter.getItem((int) id);
                    // setText fires onTextChanged, but with a non-blank keyword that listener
                    // leaves the results alone; unlike a keyboard search, the tapped keyword is
                    // not saved to history again.
                    etSearch.setText(keyword);
                    llSearchHistory.setVisibility(View.GONE);
                    listviewPull.setVisibility(View.VISIBLE);
                    adapter.clear();
                    adapter.setPageIndex(1);
                    getdata();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The results adapter must exist before showHistoryKeywords runs, because the
        // empty-history branch clears it.
        adapter = new HealthNewsAdapter(this);
        listviewPull.setAdapter(adapter);
        // Starts in BOTH mode; getdata's callbacks later narrow it to PULL_FROM_START once no more
        // pages are available.
        listviewPull.setMode(PullToRefreshBase.Mode.BOTH);
        searchKeywordAdapter = new HealthNewsSearchKeywordAdapter(this);
        list.setAdapter(searchKeywordAdapter);
        showHistoryKeywords();
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        // Only sets the page index; nothing is fetched until a keyword is submitted or a history
        // row is tapped.
        adapter.setPageIndex(1);

    }

    private void getdata() {
        // The query text is re-read and trimmed on each call, and the page index and size come
        // from the adapter, so the adapter's state decides which page is asked for.
        NewsTask.getNewsList(informationTypeId, "", etSearch.getText().toString().trim(), adapter.getPageIndex(), adapter.getPageSize(), new ApiCallBack2<List<HealthNewsBean>>(this) {
            @Override
            public void onMsgSuccess(List<HealthNewsBean> param) {
                super.onMsgSuccess(param);
                listviewPull.setShowContent(EmptyModelType.HIDE_LAYOUT, null, 0);
                // Page 1 replaces the old rows. For example, a pull-down with 20 rows on screen
                // resets them before the new first page is added. A load-more page is appended.
                if (1 == adapter.getPageIndex()) {
                    adapter.reset();
                }
                adapter.addPageSync(param);
                // Once the adapter reports every page loaded, pull-up is disabled; a later reply
                // that leaves pages unloaded turns it back on.
                if (adapter.isAllLoaded()) {
                    listviewPull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listviewPull.setMode(PullToRefreshBase.Mode.BOTH);
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                // The full-area loading state appears only on an empty list; with rows on screen,
                // the pull indicator is the only feedback.
                if (adapter.getCount() == 0) {
                    listviewPull.setIsLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
                listviewPull.onRefreshComplete();
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<HealthNewsBean>> t) {
                super.onResultNullOrEmptyList(t);
                // An empty reply on page 1 clears the old rows; on a later page it keeps them.
                // Either way paging stops. The no-result message is drawn only when nothing
                // remains. It is built by KeywordUtil.matcherSearchTitle from the theme color, the
                // message and the typed text.
                if (1 == adapter.getPageIndex()) {
                    adapter.reset();
                }
                listviewPull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                if (adapter.getCount() == 0) {
                    listviewPull.setShowContent(EmptyModelType.NODATA, KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.theme), "您输入的 " + etSearch.getText().toString() + " 没有内容\n小易推荐您试试其他文字~", etSearch.getText().toString()), R.drawable.health_news_search_result);
                }
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                // With no rows, the whole area shows the service error state and load-more is
                // switched off; with rows, only a toast appears, so the loaded results stay
                // visible.
                if (adapter.getCount() == 0) {
                    listviewPull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    listviewPull.setShowContent(EmptyModelType.SERVICE_ERROR, null, 0);
                } else {
                    showToast(getResources().getString(R.string.error_view_service_error));
                }
            }

            @Override
            public void onError2(MyException ex) {
                super.onError2(ex);
                // Network errors take the same split: full-area state on an empty list, toast
                // otherwise.
                if (adapter.getCount() == 0) {
                    listviewPull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    listviewPull.setShowContent(EmptyModelType.NETWORK_ERROR, null, 0);
                } else {
                    showToast(getResources().getString(R.string.error_view_network_error));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete) {
            // Clears the saved keywords, then re-reads them so the screen switches to whatever the
            // stored history now holds.
            HealthNewsSearchDao.cleanHistoryData();
            showHistoryKeywords();
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    private void showHistoryKeywords() {
        // There are two exclusive states. With history, the keyword panel is shown and the results
        // list is hidden; without it, the results list is shown empty with a prompt to search.
        List<String> data = HealthNewsSearchDao.getHistoryData();
        if (data == null || data.size() <= 0) {
            llSearchHistory.setVisibility(View.GONE);
            listviewPull.setVisibility(View.VISIBLE);
            adapter.clear();
            listviewPull.setShowContent(EmptyModelType.NODATA, "您还没有搜索过任何内容\n搜索试试吧~", R.drawable.health_news_search_result);
            return;
        }
        searchKeywordAdapter.clear();
        searchKeywordAdapter.addAll(data);
        llSearchHistory.setVisibility(View.VISIBLE);
        listviewPull.setVisibility(View.GONE);
    }
}
