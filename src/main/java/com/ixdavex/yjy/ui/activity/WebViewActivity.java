/*
 * start packs a title and a URL into an Intent. onCreate builds a WebView in code, sets it as the
 * content, then applies the title and loads the URL if each was given.
 */
package com.ixdavex.yjy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdavex.bybaselib.base.BaseTitleActivity;

/**
 * Shows one web page under the title bar, with the title it is started with. Links open in the
 * same page.
 */
public class WebViewActivity extends BaseTitleActivity {
    public static final String EXTRA_TITLE = "web_title";
    public static final String EXTRA_URL = "web_url";

    /**
     * Both values travel as string extras; null is allowed and is simply skipped in onCreate.
     */
    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // Without a title extra, setTopTxt is not called and the title bar stays unchanged.
        if (title != null) {
            setTopTxt(title);
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
