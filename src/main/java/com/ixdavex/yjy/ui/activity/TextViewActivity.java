/*
 * Shows a scan result as plain text: startActivity passes the scanned string under the "url"
 * extra, and onCreate puts it in the text view under the title 扫一扫结果.
 */
package com.ixdavex.yjy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.yjy.R;

public class TextViewActivity extends BaseTitleActivity {

    private String mUrl = "";

    public static void startActivity(Activity from, String url) {
        Intent intent = new Intent(from, TextViewActivity.class);
        intent.putExtra("url", url);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_text);
        setTopTxt("扫一扫结果");
        // Without the extra, mUrl stays empty and the text view keeps its layout content.
        if (getIntent().hasExtra("url")) {
            mUrl = getIntent().getStringExtra("url");
            TextView textView = (TextView) findViewById(R.id.tv);
            textView.setText(mUrl);
        }
    }

}
