/*
 * Shows a web page in a WebView, taking the title and start URL from the fragment arguments, with
 * a title bar, a load progress bar and a JavaScript bridge named "MEAP". The bridge is given
 * updateHandler. That handler reacts to two message codes: one opens an image chooser and the
 * other reloads the start URL. Images picked in the chooser come back through onActivityResult.
 * They are uploaded, and each returned URL is passed to the page's setimg function. Every path
 * that returns to the start URL through needClearHistory also wipes the back history, so the start
 * page becomes the root again.
 */
package com.ixdavex.yjy.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.BaseFragment;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.PictureBean;
import com.ixdavex.yjy.net.MainTask;
import com.ixdavex.yjy.utils.AndroidForJavaScript;
import com.ns.mutiphotochoser.utils.ImageChooser;

import java.util.ArrayList;
import java.util.List;

public class DossierWebViewFragment extends BaseFragment implements View.OnClickListener {

    private static final String EXTRA_TITLE = "web_title";
    private static final String EXTRA_URL = "web_url";
    private ProgressBar mProgressBar;
    private WebView mWebView;
    private String webUrl;
    protected Button btnBack;
    protected TextView tvTitle;
    protected TextView tvRight;

    private final static int INIT_OR_RESET_CHOOSER = 1;
    private final static int WEBVIEW_LOAD_DATA = 2;

    private static ImageChooser imageChooser;

    /**
     * Packs the title and URL into a Bundle by way of an Intent's extras. initView reads both back
     * through getArguments(), so a fragment built without these arguments would fail there.
     */
    public static DossierWebViewFragment newFragment(String title, String webUrl) {
        DossierWebViewFragment fragment = new DossierWebViewFragment();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, webUrl);
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dossier;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        btnBack = (Button) view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mWebView = (WebView) view.findViewById(R.id.web_view);
        tvTitle.setText(getArguments().getString(EXTRA_TITLE));
        webUrl = getArguments().getString(EXTRA_URL);
        Logger.i("WebviewURL:" + webUrl);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // setMixedContentMode does not exist below API 21, hence the guard; compatibility mode
        // lets an https page load some http subresources.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The page script reaches the bridge as window.MEAP. updateHandler is created with no
        // Looper argument, so its messages run on the looper of the thread that built the
        // fragment.
        mWebView.addJavascriptInterface(new AndroidForJavaScript(getActivity(), mWebView, updateHandler), "MEAP");
        // A blank or null URL leaves the WebView empty, but the listeners are still installed.
        if (!StringUtils.isBlank(webUrl)) {
            mWebView.loadUrl(webUrl);
        }
        initEvent();
    }

    @Override
    public void onClick(View v) {
        // At the root of the page history, the button reloads the start URL instead of going back,
        // and clears the history once that load is recorded.
        if (v.getId() == R.id.btn_back) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                needClearHistory = true;
                mWebView.loadUrl(webUrl);
            }
        } else if (v.getId() == R.id.tv_right) {
            // Always returns to the start page and resets the history, whatever page is showing.
            needClearHistory = true;
            mWebView.loadUrl(webUrl);
        }
    }


    /**
     * Set just before loadUrl(webUrl) and consumed once by doUpdateVisitedHistory. Clearing is
     * delayed until then because clearHistory keeps the current entry, so calling it before the
     * new page is recorded would keep the old page instead.
     */
    boolean needClearHistory = false;//是否需要清除历史
    @SuppressLint("HandlerLeak")
    private final Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_OR_RESET_CHOOSER:
                    // Creates a new chooser on each request and stores it in a static field, so
                    // onActivityResult uses the chooser from the latest request, even across
                    // fragment instances.
                    imageChooser = new ImageChooser(3, 2);
                    imageChooser.choosePictureToNumber(getActivity(), 1);
                    break;
                case WEBVIEW_LOAD_DATA:
                    // Reloads the start page without setting needClearHistory, so the back history
                    // survives.
                    mWebView.loadUrl(webUrl);
                    break;
            }
        }
    };


    private void initEvent() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the bar. Any lower value shows it again if hidden, so each
                // later navigation displays its progress.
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
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.i("url:" + url);
                // Any URL containing this path is not loaded. The start page loads instead with
                // history clearing, and returning true stops the WebView from following the
                // intercepted URL.
                if (url.contains("com/user/center/from/med")) {
                    needClearHistory = true;
                    mWebView.loadUrl(webUrl);
                    return true;
                }
                // The default returns false, which lets the WebView load the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Runs after the new entry is added, so clearing here leaves only the page just
                // loaded.
                super.doUpdateVisitedHistory(view, url, isReload);
                if (needClearHistory) {
                    needClearHistory = false;
                    mWebView.clearHistory();
                }

            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Handles only the key-down of the back key while the WebView has focus. At the
                // history root it returns false, so the back press reaches the host's normal
                // handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no chooser created since the process started, the result goes to the base class
        // unchanged.
        if (imageChooser == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        ArrayList<String> mSelectPath = imageChooser.onActivityResult(requestCode, resultCode, data, "");
        // A null or empty selection uploads nothing.
        if (mSelectPath != null && mSelectPath.size() > 0) {
            // Sends all selected paths in one request, with the wait dialog shown from onStart
            // until onFinish.
            MainTask.UploadingPictures(mSelectPath, new ApiCallBack2<List<PictureBean>>(this) {
                @Override
                public void onMsgSuccess(List<PictureBean> param) {
                    super.onMsgSuccess(param);
                    // Calls the page's global setimg once per returned picture, in response order;
                    // for example, two pictures give two javascript: loads. The URL is inserted
                    // between single quotes as it is.
                    for (int i = 0; i < param.size(); i++) {
                        Logger.d("javascript:setimg('" + param.get(i).getUrl() + "')");
                        mWebView.loadUrl("javascript:setimg('" + param.get(i).getUrl() + "')");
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

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment lifecycle so the WebView pauses and resumes with it.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy the WebView must not be used again.
        mWebView.destroy();
    }

}
