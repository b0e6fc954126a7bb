/*
 * Shows the paged comment list for one article, identified by the conid extra, and lets a
 * logged-in user post a new comment. Pull-down, the retry button and a successful post all lead
 * into getNewsList. getNewsList asks NewsTask for the page the adapter currently holds, using the
 * adapter's page size of 20. The adapter carries the shared paging state. The response callbacks
 * decide whether rows are replaced or appended, whether pull-up stays enabled, and which loading,
 * empty or error view covers the list. The listeners touch adapter only when fired, so they rely
 * on initData having created it.
 */
package com.ixdavex.yjy.ui.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.myenum.EmptyModelType;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.util.LoginJumpUtil;
import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.HealthNewsCommentAdapter;
import com.ixdavex.yjy.bean.NewsCommentResult;
import com.ixdavex.yjy.dialog.NewsSendMessageDialog;
import com.ixdavex.yjy.eventbus.HealthNewsCommentEvent;
import com.ixdavex.yjy.net.NewsTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.greenrobot.eventbus.EventBus;

public class NewsCommentActivity extends BaseTitleActivity {

    TextView tv_pinglun_num;
    private MyPullToRefreshListView listview;
    private HealthNewsCommentAdapter adapter;
    private ImageView ivPinglun1;
    private LinearLayout llBottom;
    private NewsSendMessageDialog sendMessageDialog;
    /**
     * Article id read from the intent in initView; it is passed to every comment request, to the
     * send dialog and to each posted event.
     */
    private String conid;


    /**
     * The "conid" extra key must match the one read back in initView.
     */
    public static void start(Activity activity,String conid){
        Intent intent = new Intent(activity,NewsCommentActivity.class);
        intent.putExtra("conid",conid);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_news_comment);
    }

    @Override
    public void initView() {
        super.initView();
        conid = getIntent().getStringExtra("conid");
        setTopTxt("精彩评论");
        listview =(MyPullToRefreshListView) findViewById(R.id.listview);
        ivPinglun1 = (ImageView) findViewById(R.id.iv_pinglun1);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_pinglun_num= (TextView) findViewById(R.id.tv_pinglun_num);
        // Placeholder count, shown until the first successful response replaces it with the
        // server's total.
        tv_pinglun_num.setText("精彩评论(0)");

    }

    @Override
    public void initListener() {
        super.initListener();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, so the success callback resets the adapter and
                // replaces the rows instead of appending them.
                adapter.setPageIndex(1);
                getNewsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the adapter's current page index and appends that page; it can
                // only happen while the mode is BOTH.
                getNewsList();
            }
        });
        listview.setBtnAgainFreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry button on the full-screen error view clears the adapter before reloading.
                adapter.reset();
                getNewsList();
            }
        });

        ivPinglun1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The dialog opens only when isLoginToJump returns true; otherwise nothing else
                // here runs.
                if (LoginJumpUtil.isLoginToJump(view.getContext())) {
                    sendMessageDialog = new NewsSendMessageDialog(view.getContext(),conid,"");
                    sendMessageDialog.setCanceledOnTouchOutside(false);
                    sendMessageDialog.show();
                    sendMessageDialog.setOnQuickOptionformClickListener(new NewsSendMessageDialog.OnSendClick() {
                        @Override
                        public void cancelClick() {

                        }

                        @Override
                        public void onSendSuccessClick(String content) {
                            // After a successful post, the list reloads from page 1 so the new
                            // comment and the updated total appear. A type 2 event then lets other
                            // subscribers, such as the detail screen's counter, add one.
                            adapter.setPageIndex(1);
                            getNewsList();
                            EventBus.getDefault().post(new HealthNewsCommentEvent(2,conid));
                        }
                    });
                    // Waits 200 ms after show() so the dialog is on screen before its keyboard is
                    // requested.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendMessageDialog.showKeyboard();
                        }
                    },200);
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        adapter = new HealthNewsCommentAdapter(this);
        // Page size sent with every getCommentList call.
        adapter.setPageSize(20);
        listview.setAdapter(adapter);
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        adapter.setPageIndex(1);
        getNewsList();

    }

    private void getNewsList(){
        NewsTask.getCommentList(conid, adapter.getPageIndex(), adapter.getPageSize(),
                new ApiCallBack2<NewsCommentResult>(this) {
                    @Override
                    public void onMsgSuccess(NewsCommentResult param) {
                        super.onMsgSuccess(param);
                        listview.setShowContent(EmptyModelType.HIDE_LAYOUT, null, 0);
                        // Page 1 means a fresh load, so old rows are dropped before the new page
                        // is added.
                        if (1 == adapter.getPageIndex()) {
                            adapter.reset();
                        }
                        if ((param.getCommentList() != null) && (param.getCommentList().size() > 0)) {
                            adapter.addPageSync(param.getCommentList());
                            // Once the adapter reports everything loaded, pull-up is turned off by
                            // allowing pull-from-start only; otherwise both directions stay
                            // active.
                            if (adapter.isAllLoaded()) {
                                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                listview.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        } else {
                            // An empty later page changes nothing and leaves the loaded rows and
                            // the current mode. Only an empty first page shows the no-data view.
                            if (1 == adapter.getPageIndex()) {
                                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                listview.setShowContent(EmptyModelType.NODATA, "本文章暂无评论，小易觉得您定有高见~", R.drawable.icon_app_nodata);
                            }
                        }
                        // The header shows the server's total, not the number of rows loaded so
                        // far.
                        tv_pinglun_num.setText("精彩评论（"+param.getCommentCount()+"）");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full loading view appears only on an empty list, so a refresh over
                        // existing rows keeps them visible.
                        if (adapter.getCount() == 0) {
                            listview.setIsLoading();

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideWaitDialog();
                        // Ends the pull-to-refresh animation started by either gesture.
                        listview.onRefreshComplete();
                    }

                    @Override
                    public void onResultNullOrEmptyList(ApiResult<NewsCommentResult> t) {
                        super.onResultNullOrEmptyList(t);
                        // Same page-1 reset as the success path; pull-up is then switched off
                        // because no rows came back.
                        if (1 == adapter.getPageIndex()) {
                            adapter.reset();
                        }
                        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        if (adapter.getCount() == 0) {
                            listview.setShowContent(EmptyModelType.NODATA, "本文章暂无评论，小易觉得您定有高见~", R.drawable.icon_app_nodata);
                        }
                    }

                    @Override
                    public void onMsgFailure(String errMsg) {
                        super.onMsgFailure(errMsg);
                        // With nothing loaded, the service-error view with its retry button
                        // replaces the list. With rows shown, a toast reports the failure and the
                        // rows stay.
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
                        // Same split as onMsgFailure, but with the network-error view and message.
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
