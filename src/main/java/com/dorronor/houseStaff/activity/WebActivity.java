/*
 * Shows one web page in a WebView with JavaScript and DOM storage turned on, and copies each page
 * title into the toolbar text. A missing or empty WEBURl extra leaves the WebView blank.
 */
package com.dorronor.houseStaff.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorronor.houseStaff.R;

/**
 * 打开 Intent 里 "WEBURl" 的网页，标题跟着网页走。
 */
public class WebActivity extends BaseActivity {

    Toolbar mToolbar;
    TextView mTvTitle;
    WebView mWebView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web);
        mToolbar = findViewById(R.id.toolbar);
        mTvTitle = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.mWebView);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a WebViewClient set, links followed in the page load inside this WebView instead of
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Runs for each page the WebView loads, so the title follows navigation inside the
                // site.
                mTvTitle.setText(title);
            }
        });
        String url = getIntent().getStringExtra("WEBURl");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }
}
