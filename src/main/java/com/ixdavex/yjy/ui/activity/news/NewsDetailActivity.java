/*
 * Shows one article in a WebView, with a bottom bar for liking, commenting and opening the comment
 * list. initView loads the article URL with user identifiers appended. requestDataFromNet fetches
 * the like state and the counts into detailBean, which the like handler and the event subscriber
 * both read and update. Commenting and liking go through the login check, but opening the comment
 * list does not. The activity registers with EventBus in initView and unregisters in onDestroy; in
 * between, it adds one to its comment count for each type 2 event, whether that event is posted
 * here or from the comment list screen.
 */
package com.ixdavex.yjy.ui.activity.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.LoginJumpUtil;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.HealthNewsDetailBean;
import com.ixdavex.yjy.dialog.NewsSendMessageDialog;
import com.ixdavex.yjy.eventbus.HealthNewsCommentEvent;
import com.ixdavex.yjy.net.NewsTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsDetailActivity extends BaseTitleActivity implements View.OnClickListener {


    /**
     * Article id from the intent, used for the detail, read-count, like and comment requests.
     */
    String conid;
    /** 加载页面 */
    protected WebView webView;

    /** 加载百分比*/
    protected ProgressBar progressBar;

    protected LinearLayout llBottom;
    protected TextView tv_zan_num; // 点赞数目
    protected ImageView ivLike; // 点赞按钮
    protected TextView tv_comment_num; // 评论数目
    protected ImageView ivPinglun1;  // 评论
    protected ImageView ivPinglun2; // 查看评论


    /**
     * Null until the detail request succeeds, and like taps are ignored until then. zan and the
     * subscriber change it in place, so it serves as the local copy of the counts.
     */
    HealthNewsDetailBean detailBean; // 详情文章
    NewsSendMessageDialog sendMessageDialog; // 评论弹窗
    /**
     * Raw page URL from the intent; the URL actually loaded is built from it by
     * getURLWithTokenAndPatientId.
     */
    String web_url;

    /**
     * Stores the extras under the keys "conid" and "url", which initView reads back.
     */
    public static void start(Activity activity, String conid, String web_url) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("conid", conid);
        intent.putExtra("url", web_url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_news_detail);
        setTopTxt("文章详情");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, which ties the subscription to the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        conid = getIntent().getStringExtra("conid");
        web_url = getIntent().getStringExtra("url");
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        ivPinglun1 = (ImageView) findViewById(R.id.iv_pinglun1);
        ivPinglun1.setOnClickListener(this);
        ivLike = (ImageView) findViewById(R.id.iv_like);
        ivLike.setOnClickListener(this);
        ivPinglun2 = (ImageView) findViewById(R.id.iv_pinglun2);
        ivPinglun2.setOnClickListener(this);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_zan_num = (TextView) findViewById(R.id.tv_zan_num);
        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);

        // 设置 WebVew 属性
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setSupportZoom(true);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // For a blank URL the helper returns an empty string, and that empty string is what gets
        // passed to loadUrl.
        webView.loadUrl(getURLWithTokenAndPatientId(web_url));
        Logger.i("Test", "文章详情  url:" + web_url);


    }


    @Override
    public void initListener() {
        super.initListener();
        webView.setWebChromeClient(new WebChromeClient() {

            // 设置进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows the bar again if hidden and updates
                // it, so a later load reporting 40 brings the bar back at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // 处理HTTPS证书错误

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so such a page is
                // not displayed.
                handler.cancel();
            }
        });
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        // On success, the like icon follows isLiked: 1 shows the liked icon and any other value
        // the normal one. Both counts come from the response, then a type 1 event is posted and
        // the read count is reported.
        NewsTask.getNewsDetail(conid, 1, 1, new ApiCallBack2<HealthNewsDetailBean>(this) {
            @Override
            public void onMsgSuccess(HealthNewsDetailBean param) {
                super.onMsgSuccess(param);

                detailBean = param;
                if (param.getIsLiked() == 1) {
                    ivLike.setImageResource(R.drawable.health_news_like_focus);
                }else{
                    ivLike.setImageResource(R.drawable.health_news_like_normal);
                }
                tv_zan_num.setText(String.valueOf(param.getLikeCount()));

                tv_comment_num.setText(String.valueOf(param.getCommentCount()));

                // The subscriber in this class acts only on type 2, so this type 1 event has no
                // effect here.
                EventBus.getDefault().post(new HealthNewsCommentEvent(1, conid));
                addReadNum();

            }
        });

    }

    /**
     * 添加阅读数
     */
    private void addReadNum(){
        // The read count is reported only for content whose conType is 2, and only once detailBean
        // has been filled.
        if(detailBean != null && detailBean.getConType() == 2){
            NewsTask.addReadNum(conid, new ApiCallBack2<Msg>(this) {
                // With these empty overrides, no outcome of this request changes the screen.
                @Override
                public void onMsgSuccess(Msg param) {
                }

                @Override
                public void onMsgFailure(String errMsg) {

                }

                @Override
                public void onError2(MyException ex) {

                }
            });


        }
    }

    @Override
    public void onClick(View view) {

        // Opening the comment list is checked first and returns early, so it works without login.
        if (view.getId() == R.id.iv_pinglun2) { // 点击了评论按钮
            NewsCommentActivity.start(this, conid);
            return;
        }

        //跳转登陆
        if (LoginJumpUtil.isLoginToJump(this)) {
            if (view.getId() == R.id.iv_pinglun1) { // 弹出评论弹窗

                sendMessageDialog = new NewsSendMessageDialog(view.getContext(), conid, "");
                sendMessageDialog.setCanceledOnTouchOutside(false);
                sendMessageDialog.show();
                sendMessageDialog.setmListener(new NewsSendMessageDialog.OnSendClick() {
                    @Override
                    public void cancelClick() {

                    }

                    @Override
                    public void onSendSuccessClick(String content) {   // 评论发送成功后进入评论列表
                        // This event also reaches this activity's own subscriber, which adds one
                        // to the shown comment count; the list screen is then opened.
                        EventBus.getDefault().post(new HealthNewsCommentEvent(2, conid));
                        NewsCommentActivity.start(NewsDetailActivity.this, conid);
                    }
                });
                // The 200 ms delay lets the dialog appear before its keyboard is requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendMessageDialog.showKeyboard();  //显示键盘
                    }
                }, 200);
            } else if (view.getId() == R.id.iv_like && detailBean != null) {
                // Toggles from the stored state: liked (1) sends -1 to remove the like, and any
                // other value sends 2 to add it.
                if (detailBean.getIsLiked() == 1) {   // 已经点赞，取消点赞
                    zan(-1);
                } else {                             // 未点赞，点赞
                    zan(2);
                }
            }
        }

    }

    /**
     *
     * @param zan
     *              zan = -1 ， 取消点赞
     *              zan = 2 ， 点赞
     */
    private void zan(final int zan) {
        NewsTask.addZan(conid, zan, new ApiCallBack2<Msg>(this) {
            @Override
            public void onMsgSuccess(Msg param) {
                super.onMsgSuccess(param);
                // The screen changes only after the server accepts. For example, with 5 likes a
                // like sets isLiked to 1 and shows 6; a later removal sets it to -1 and shows 5
                // again.
                if (zan == 2) {
                    PopupUtil.toast("点赞成功");
                    ivLike.setImageResource(R.drawable.health_news_like_focus);
                    detailBean.setIsLiked(1);
                    detailBean.setLikeCount(detailBean.getLikeCount()+1);
                    tv_zan_num.setText(String.valueOf(detailBean.getLikeCount()));
                } else {
                    PopupUtil.toast("取消成功");
                    ivLike.setImageResource(R.drawable.health_news_like_normal);
                    detailBean.setIsLiked(-1);
                    detailBean.setLikeCount(detailBean.getLikeCount()-1);
                    tv_zan_num.setText(String.valueOf(detailBean.getLikeCount()));
                }

            }
        });
    }


    /**
     * Appends the old patient id, the access token under accountId, the patient id and fixed type
     * flags. A URL that already contains '?' is extended with '&'; otherwise the query starts with
     * '?'. Blank input returns an empty string.
     */
    private static String getURLWithTokenAndPatientId(String url) {
        String finalurl = "";
        if (StringUtils.isNotBlank(url)) {
            if (url.contains("?")) {
                finalurl = url + "&patient_id=" + UserDao.getOldPatientId() + "&accountId=" + UserDao.getAccessToken() + "&patientId=" + UserDao.getPatientId() + "&type=mobile&apphtml=apphtml";
            } else {
                finalurl = url + "?patient_id=" + UserDao.getOldPatientId() + "&accountId=" + UserDao.getAccessToken() + "&patientId=" + UserDao.getPatientId() + "&type=mobile&apphtml=apphtml";
            }
        }
        return finalurl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(HealthNewsCommentEvent event) {
        // Adds one comment per type 2 event. An event that arrives before detailBean exists is
        // dropped, and the count from the detail response stands.
        if (event.getType() == 2) {   // 评论成功
            if (detailBean != null) {
                detailBean.setCommentCount(detailBean.getCommentCount() + 1);
                tv_comment_num.setText(String.valueOf(detailBean.getCommentCount()));
            }
        }
    }
}
