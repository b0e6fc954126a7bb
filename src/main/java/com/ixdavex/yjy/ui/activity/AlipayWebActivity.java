/*
 * Hosts a payment web page in a WebView and reports back to the caller through
 * startActivityForResult, with the page URL carried in the "url" extra. onCreate wires the title
 * bar buttons and calls initial, which configures and loads the page. initial also installs
 * clients that track load progress, copy the page title into the bar and intercept navigations.
 * Every intercepted URL rewrites isPaySuccess, and the close button, the title bar back button and
 * the hardware back key read that flag to decide whether RESULT_OK is set before finishing. Scheme
 * URLs for the payment app or the weixin pay scheme are handed to other apps instead of being
 * loaded.
 */
package com.ixdavex.yjy.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;

/**
 * 支付宝支付WebViewActivity
 */
public class AlipayWebActivity extends BaseTitleActivity {

    private static final String TAG = "Test";

    /**
     * Request code for startActivityForResult; the caller's onActivityResult must compare against
     * 15 to recognise this screen's result.
     */
    private static final int ALIPAY_CODE = 15;

    private WebView mWebView;

    private ProgressBar mProgressBar;

    /**
     * 判断是否支付成功
     */
    private boolean isPaySuccess = false;

    /**
     * 打开支付页面并等待结果
     */
    public static void pstartForResult(Activity activity, String url) {
        // The result goes to the passed Activity, and the URL travels in the "url" extra that
        // initial reads back.
        Intent intent = new Intent(activity, AlipayWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, ALIPAY_CODE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mWebView = (WebView) findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // initial uses mWebView and mProgressBar, so it has to run after the two findViewById
        // lookups above.
        initial();
        setLeftTxt("关闭", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close never steps back through page history; it finishes at once, setting
                // RESULT_OK only when the last intercepted URL was the success page.
                if (isPaySuccess) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        });
        setTopTxt("支付");
        setBackBtnOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After success this finishes with RESULT_OK even if history remains; otherwise it
                // walks back through page history and finishes without a result once no history is
                // left.
                if (isPaySuccess) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initial() {

        String url = getIntent().getStringExtra("url");
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript, automatic window opening and DOM storage are switched on for the hosted
        // page; mixed content is allowed only from API 21, where the setting exists.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.loadUrl(url);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again if hidden and updates it,
                // so a later navigation brings the bar back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);// 加载完网页进度条消失
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);// 开始加载网页时显示进度条
                    }
                    mProgressBar.setProgress(newProgress);// 设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Blank titles are skipped, so the bar keeps "支付" or the last non-blank title.
                if (StringUtils.isNotBlank(title)) {
                    setTopTxt(title);
                }
                super.onReceivedTitle(view, title);
            }
        });

        /**
         * html的跳转都在这里判断
         */
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = true;
                Logger.i(TAG, "URL : " + url);
                Logger.i(TAG, "URL : " + url.contains("bestyoochongzhi"));
                // Recomputed on every intercepted navigation, e.g. ".../paysuccess.html?x=1" sets
                // true and a following ".../index.html" sets it back to false.
                isPaySuccess = url.contains("/paysuccess.html");
                // 返回首页
                if (url.contains("meap://callbackHomepage")) {
                    // This sets RESULT_OK whatever isPaySuccess holds, and does not return early:
                    // after finish it falls through to the default handling at the end.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (url.contains("intent://") || url.contains("platformapi/startApp")) {
                    Logger.i("platformapi/startApp:安装支付宝启动");
                    try {
                        // A null launch intent means the payment app is not installed, so only a
                        // toast is shown.
                        Intent nt = getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                        if (nt != null) {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            intent.setSelector(null);
                            intent.setPackage("com.eg.android.AlipayGphone");
                            startActivity(intent);

                        } else {
                            showToast("没有安装支付宝");
                        }
                        // Returning true keeps the WebView from loading the scheme URL itself. If
                        // parsing or launching throws, a message is shown and true is returned too.
                        return flag;
                    } catch (Exception e) {
                        showToast("无法打开支付宝");
                        return flag;
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        // A failure to start the view intent, such as no app for the weixin
                        // scheme, is caught and shown as a toast; true is returned either way, so
                        // the WebView does not load this URL.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(AlipayWebActivity.this, "未安装微信支付", Toast.LENGTH_SHORT).show();
                    }
                    return flag;
                }
                // Any other URL gets the WebViewClient default result.
                flag = super.shouldOverrideUrlLoading(view, url);
                return flag;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.i(TAG, "can goback:" + mWebView.canGoBack() + "  canGoForward:" + mWebView.canGoForward());
        // Unlike the title bar button, the back key steps back through history first even after
        // success, and sets RESULT_OK only when no history is left; the key is consumed in both
        // cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();

            } else {
                if (isPaySuccess) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the WebView cache including disk files, blanks the page, then closes the screen.
     */
    private void clearCache() {
        mWebView.clearCache(true);
        mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        finish();
    }
}
