/*
 * Shows a web page in a titled screen and acts as the bridge between that page and the native app.
 * Callers launch it through the start overloads, which pack URL, title and flags into the Intent;
 * onCreate reads them with initParams, and initView configures and loads the WebView. initEvent
 * then hooks page title, progress and link clicks. Custom-scheme links start native actions:
 * picking images, choosing a drugstore, opening the doctor list, or returning a coupon. Their
 * results come back through onActivityResult, which reports them to the page as javascript: calls.
 * Login events from EventBus clear cookies and reload the starting URL.
 */
package com.ixdavex.yjy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.event.LoginEvent;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.util.AlertUtil;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.LoginJumpUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.util.TDevice;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.DrugStoreInfo;
import com.ixdavex.yjy.bean.PictureBean;
import com.ixdavex.yjy.eventbus.SendKeYanEvent;
import com.ixdavex.yjy.net.DoctorTask;
import com.ixdavex.yjy.net.MainTask;
import com.ixdavex.yjy.ui.activity.chufang.ChooseDrugstoreActivity;
import com.ixdavex.yjy.ui.activity.doctor.ConsultDoctorListActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.FeedBackActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.UserInfoActivity;
import com.ns.mutiphotochoser.utils.ImageChooser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebViewActivityToTitle extends BaseTitleActivity {
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * URL taken from the Intent at creation. Login reloads always use this starting address, not
     * whatever page the user has since navigated to.
     */
    private String myurl;
    public static final String EXTRA_URL = "web_url";
    public static final String EXTRA_TITLE = "web_title";
    private static final String EXTRA_ISNEED_TOKEN = "web_isneed_token";
    /**
     * Sent back with setResult on close and back, so a caller using startActivityForResult gets
     * its own request code as the result code. It stays 0 when the Intent has no request code.
     */
    private int requestCode = 0;
    /**
     * Stays true unless the Intent carries an isShowCloseBtn extra. Both requestcode overloads
     * write that extra, so only they can turn the close button off.
     */
    private boolean isShowCloseBtn = true;
    private String healthSelfAppraiseId;
    /**
     * When true, every load of myurl goes through StringUtils.getURLWithPatientId first. It is
     * false unless the Intent sets it.
     */
    private boolean isneedToken = false;

    /**
     * Runs on an EventBus LoginEvent, which this screen only receives between registration in
     * initView and unregistration in onDestroy. It removes every cookie and loads the starting URL
     * again, so the page restarts under the new login instead of keeping the old session's
     * cookies.
     */
    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        clearCookies(this);
        if (StringUtils.isNotNull(myurl)) {
            mWebView.loadUrl(isneedToken ? StringUtils.getURLWithPatientId(myurl) : myurl);
        }
    }


    /**
     * Simplest launcher: it passes no request code, so requestCode stays 0 and the close button
     * stays visible.
     */
    public static void start(Activity activity, String title, String url, boolean isneedToken) {
        Intent intent = new Intent(activity, WebViewActivityToTitle.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ISNEED_TOKEN, isneedToken);
        activity.startActivity(intent);
    }

    /**
     * Same as the first overload, plus isLoadTitle. Passing false keeps the given title instead of
     * replacing it with the page's document title.
     */
    public static void start(Activity activity, String title, String url, boolean isneedToken, boolean isLoadTitle) {
        Intent intent = new Intent(activity, WebViewActivityToTitle.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ISNEED_TOKEN, isneedToken);
        intent.putExtra("isLoadTitle", isLoadTitle);
        activity.startActivity(intent);
    }

    /**
     * Also puts a healthSelfAppraiseId extra, which initParams copies into a field.
     */
    public static void start(String healthSelfAppraiseId, Activity activity, String title, String url, boolean isneedToken) {
        Intent intent = new Intent(activity, WebViewActivityToTitle.class);
        intent.putExtra("healthSelfAppraiseId", healthSelfAppraiseId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ISNEED_TOKEN, isneedToken);
        activity.startActivity(intent);
    }

    /**
     * Accepts any Context rather than an Activity, so it can be called from outside an activity.
     */
    public static void start(Context context, String title, String url, boolean isneedToken) {
        Intent intent = new Intent(context, WebViewActivityToTitle.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ISNEED_TOKEN, isneedToken);
        context.startActivity(intent);
    }

    /**
     * Starts for a result and always forces the close button on. The page can later finish with
     * RESULT_OK, or with requestcode itself as the result code.
     */
    public static void start(Activity activity, String title, String url, int requestcode, boolean isneedToken) {
        Intent intent = new Intent(activity, WebViewActivityToTitle.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ISNEED_TOKEN, isneedToken);
        intent.putExtra("requestCode", requestcode);
        intent.putExtra("isShowCloseBtn", true);
        activity.startActivityForResult(intent, requestcode);
    }

    /**
     * Like the previous overload, but the caller decides whether the close button is shown.
     */
    public static void start(Activity activity, String title, String url, boolean isShowCloseBtn, int requestcode, boolean isneedToken) {
        Intent intent = new Intent(activity, WebViewActivityToTitle.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ISNEED_TOKEN, isneedToken);
        intent.putExtra("requestCode", requestcode);
        intent.putExtra("isShowCloseBtn", isShowCloseBtn);
        activity.startActivityForResult(intent, requestcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams runs before setContentView so that every flag is set before the title is
        // applied and before initEvent installs the clients.
        initParams();
        setContentView(R.layout.activity_web_view);
        if (getIntent().hasExtra(EXTRA_TITLE))
            setTopTxt(getIntent().getStringExtra(EXTRA_TITLE));
        // initEvent dereferences mWebView, so it depends on initView having already assigned it.
        initEvent();
    }

    /**
     * Each optional extra is read only when present; otherwise the field keeps its initializer
     * value. The defaults passed to the getters therefore never take effect.
     */
    private void initParams() {
        myurl = getIntent().getStringExtra(EXTRA_URL);
        Logger.i("WebviewURL:" + myurl);
        if (getIntent().hasExtra("requestCode")) {
            requestCode = getIntent().getIntExtra("requestCode", 0);
        }
        if (getIntent().hasExtra("healthSelfAppraiseId")) {
            healthSelfAppraiseId = getIntent().getStringExtra("healthSelfAppraiseId");
        }
        if (getIntent().hasExtra(EXTRA_ISNEED_TOKEN)) {
            isneedToken = getIntent().getBooleanExtra(EXTRA_ISNEED_TOKEN, true);
        }
        if (getIntent().hasExtra("isShowCloseBtn")) {
            isShowCloseBtn = getIntent().getBooleanExtra("isShowCloseBtn", false);
        }

        if(getIntent().hasExtra("isLoadTitle")){
            isLoadTitle = getIntent().getBooleanExtra("isLoadTitle",true);
        }
    }

    /**
     * -1 sends uploaded images to CallBallImgByIxdavex together with keyanid. 1 is set by the
     * paperpres link and sends them to up_ok instead. The getImage link sets it back to -1.
     */
    private int pictype = -1;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initView() {
        // Cookies are wiped before the first load, so every page opened here starts without
        // earlier cookies.
        clearCookies(this);
        // Registration here pairs with unregistration in onDestroy.
        EventBus.getDefault().register(this);
        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network. DOM storage is enabled for pages
        // that use localStorage.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21. Compatibility mode lets some plain-HTTP
        // content load inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        if (StringUtils.isNotNull(myurl)) {
            mWebView.loadUrl(isneedToken ? StringUtils.getURLWithPatientId(myurl) : myurl);
            Logger.i("url:" + (isneedToken ? StringUtils.getURLWithPatientId(myurl) : myurl));
        }

        if (isShowCloseBtn)
            setLeftTxt("关闭", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(requestCode);
                    finish();
                }
            });
        // The back button walks back through the WebView history first. Only on the first page
        // does it report requestCode and close, matching the hardware-back handler in initEvent.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    setResult(requestCode);
                    finish();
                }
            }
        });
    }

    /**
     * Decides whether the page's document title replaces the title bar text. initParams sets it
     * from the isLoadTitle extra.
     */
    private boolean isLoadTitle = true;
    private void initEvent() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if(isLoadTitle)
                    setTopTxt(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // At 100 the bar is hidden. Any lower value shows it again before updating it, so the
            // bar reappears for each new navigation.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE)
                        mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Logger.i("webviewURL:" + url);
                if (url.contains("user/login")) {
                    LoginJumpUtil.isLoginToJump(WebViewActivityToTitle.this);
                    return true;
                } else if (url.contains("yfz://selectedCoupon#")) {
                    Intent intent = new Intent();
                    intent.putExtra("couponId", url.replace("yfz://selectedCoupon#", ""));
                    setResult(RESULT_OK, intent);
                    finish();
                    return true;
                } else if (url.contains(".pdf")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        WebViewActivityToTitle.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        showToast("没有可打开PDF的应用");
                    }
                    return true;
                } else if (url.contains("/shop/videodetail/goodId") && TDevice.isWifi(WebViewActivityToTitle.this)) {
                    Logger.i("wifi状态下  播放视频");
                    mWebView.loadUrl(url + "/iswifi/true");
                    return true;
                } else if (url.contains("yfz://send_message")) {
                    // Posts SendKeYanEvent for other subscribers and then loads the same URL in
                    // the WebView.
                    EventBus.getDefault().post(new SendKeYanEvent(""));
                    mWebView.loadUrl(url);
                    return true;
                } else if (url.contains("yfz://back_counsel")) {
                    WebViewActivityToTitle.this.finish();
                    return true;
                } else if (url.contains("yfz://getImage#")) {
                    keyanid = url.substring(url.indexOf("#") + 1);
                    pictype = -1;
                    // A new chooser replaces the static one, which onActivityResult reads when the
                    // picker returns. One picture is requested.
                    imageChooser = new ImageChooser(3, 2);
                    imageChooser.choosePictureToNumber(WebViewActivityToTitle.this, 1);
                    return true;
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    WebViewActivityToTitle.this.startActivity(intent);
                    return true;
                } else if (url.contains(".mp4")) {
                    // Off Wi-Fi, a confirmation dialog is shown first. The player starts only when
                    // AlertUtil reports button index 1. On Wi-Fi, the mp4 opens directly in an
                    // external video player.
                    if (!TDevice.isWifi(WebViewActivityToTitle.this)) {
                        AlertUtil.showDialog(WebViewActivityToTitle.this, "提示", "易复诊提醒您，您正在使用非wifi网络，播放将产生流量费用。", "取消", "继续播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 1) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse(url), "video/mp4");
                                    WebViewActivityToTitle.this.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), "video/mp4");
                        WebViewActivityToTitle.this.startActivity(intent);
                    }
                    return true;
                } else if (url.contains("platformapi/startApp")) {
                    Logger.i("platformapi/startApp:安装支付宝启动");
                    try {
                        // Alipay's launch intent is used only as a check that the app is
                        // installed. The link itself is parsed as an intent: URI.
                        Intent intents = getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                        if (intents != null) {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            // The browsable category is added, and component and selector are
                            // cleared. This makes Android resolve the intent from its action, data
                            // and categories, not from a class named inside the URL.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                        } else {
                            showToast("没有安装支付宝");
                        }
                        return true;
                    } catch (Exception e) {
                    }
                    // Reached only when parsing or starting throws. The link then gets the default
                    // WebView handling.
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.contains("ixdavex://OpenSelectImage#paperpres")) {
                    // Switches the upload target so that onActivityResult passes the image URLs to
                    // the page's up_ok function.
                    pictype = 1;
                    imageChooser = new ImageChooser(3, 2);
                    imageChooser.choosePictureToNumber(WebViewActivityToTitle.this, 1);
                    return true;
                } else if (url.contains("ixdavex://OpenSelectDrugStore")) {
                    // Request code 1254 must match the check in onActivityResult that reads the
                    // chosen DrugStoreInfo.
                    ChooseDrugstoreActivity.startForResult(WebViewActivityToTitle.this, 1254, null);
                    return true;
                } else if (url.contains("ixdavex://yijianfankui")) {
                    startActivity(new Intent(WebViewActivityToTitle.this, FeedBackActivity.class));
                    return true;
                } else if (url.contains("ixdavex://wodeyisheng")) {
                    goToMyDoctor();
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // Any failure to start the WeChat pay link, such as no app being able to
                    // handle it, shows a toast. The URL is still consumed.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        WebViewActivityToTitle.this.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        Toast.makeText(WebViewActivityToTitle.this, "未安装微信支付", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            // After each page finishes, the right title text is hidden. The page's appShare()
            // result is then passed to window.Share.appShareResult, so each new page can set up
            // sharing again.
            @Override
            public void onPageFinished(WebView view, String url) {
                getRightText().setVisibility(View.GONE);
                mWebView.loadUrl("javascript:window.Share.appShareResult(appShare())");
                super.onPageFinished(view, url);
            }
        });
        // Handles hardware back while the WebView has focus, acting only on ACTION_DOWN so one
        // press is handled once. It mirrors the title bar back button.
        mWebView.setOnKeyListener(new View.OnKeyListener() {// web返回处理
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            setResult(requestCode);
                            finish();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Pausing and resuming the WebView together with the activity stops and restarts its page
     * activity, such as timers and media, while the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    /**
     * Unregistering keeps EventBus from delivering login events to a destroyed screen. The WebView
     * is destroyed so it frees its resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mWebView.destroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Static, so it is shared by every instance of this activity. The image link opened most
     * recently owns it.
     */
    private static ImageChooser imageChooser;
    /**
     * Research id taken from the last getImage link. It is sent back to the page with each
     * uploaded image URL.
     */
    private String keyanid;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = imageChooser != null ? imageChooser.onActivityResult(requestCode, resultCode, data, "") : null;
        if (paths != null && paths.size() > 0) {
            MainTask.UploadingPictures(paths, new ApiCallBack2<List<PictureBean>>(this) {
                @Override
                public void onMsgSuccess(List<PictureBean> param) {
                    super.onMsgSuccess(param);
                    for (int i = 0; i < param.size(); i++) {
                        // pictype is read when the upload completes, not when the picker opened. A
                        // different image link opened meanwhile would change where the URLs are
                        // sent.
                        switch (pictype) {
                            case 1:
                                Logger.d("Test", "javascript:up_ok('" + param.get(i).getUrl() + "')");
                                mWebView.loadUrl("javascript:up_ok('" + escapeJs(param.get(i).getUrl()) + "')");
                                break;
                            default:
                                Logger.d("Test", "javascript:CallBallImgByIxdavex('" + param.get(i).getUrl() + "','','" + keyanid + "')");
                                mWebView.loadUrl("javascript:CallBallImgByIxdavex('" + escapeJs(param.get(i).getUrl()) + "','','" + escapeJs(keyanid) + "')");
                                break;
                        }

                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showWaitDialog();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideWaitDialog();
                }
            });
        }
        // 1254 is the drugstore request from the OpenSelectDrugStore link, and 1118 is the result
        // code checked for a completed selection. Id, name and address are passed to the page's
        // refreshwithparam function.
        if (requestCode == 1254 && resultCode == 1118) {
            DrugStoreInfo drugstoreinfo = (DrugStoreInfo) data.getSerializableExtra("DrugStoreInfo");
            mWebView.loadUrl("javascript:refreshwithparam('" + escapeJs(drugstoreinfo.getdrugstore_id()) + "','" + escapeJs(drugstoreinfo.getdrugstore_name()) + "','" + escapeJs(drugstoreinfo.getaddress()) + "')");
        }
    }

    private static String escapeJs(Object value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 删除缓存
     *
     * @param numDays 当前系统时间
     */
    private int clearCacheFolder(File dir, long numDays) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    // Subdirectories are emptied before their own age is checked, so a directory
                    // can be deleted once nothing is left inside it.
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    if (child.lastModified() < numDays) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    /**
     * 同步一下cookie
     */
    public static void synCookies(Context context, String url) {
        // Creating the sync manager before syncing is required on older Android versions. Cookies
        // are accepted, and only session cookies are removed.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        /* 移除session cookie,即sessionOnly=true的cookie */
        cookieManager.removeSessionCookie();
        /**
         * 同步
         */
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Removes every cookie in the app's shared CookieManager, so it affects every WebView in the
     * app, not only this one.
     */
    private static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }


    /**
     * 跳转到我的医生
     */
    private void goToMyDoctor() {
        // All three profile fields must be non-blank before the doctor count is requested.
        // Otherwise the user is sent to the profile screen with type 1.
        String name = UserDao.getPatientName();
        String sex = UserDao.getPatientSex();
        String showBirth = UserDao.getPatientBirthday();
        if (StringUtils.isBlank(name) || StringUtils.isBlank(sex)
                || StringUtils.isBlank(showBirth)) {
            //  去完善个人资料
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            DoctorTask.getPatientDoctorCount(new ApiCallBack2<String>(WebViewActivityToTitle.this) {

                @Override
                public void onMsgSuccess(String param) {
                    super.onMsgSuccess(param);
                    // The server reply is read as an integer count. The doctor list opens only
                    // when the count is above zero; a count of zero does nothing.
                    int count = Integer.parseInt(param);
                    if (count > 0) {
                        //  转到我的医生
                        Intent intent = new Intent(WebViewActivityToTitle.this, ConsultDoctorListActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showWaitDialog();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideWaitDialog();
                }
            });
        }
    }
}
