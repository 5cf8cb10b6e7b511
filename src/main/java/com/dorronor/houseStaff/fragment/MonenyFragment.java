/*
 * Shows a web page in a WebView whose title and back icon in the toolbar follow the page being
 * shown. initView inflates and binds the views, and initData then sets the start URL from
 * Api.bills_url, configures settings and cookies, installs the clients and loads the page. mUrl is
 * state shared by these steps: it is updated on every intercepted navigation and on going back,
 * and onResume reloads it. A token cookie is synced for the start URL and again for String-based
 * navigations whose host matches the host of Api.bills_url.
 */
package com.dorronor.houseStaff.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.utils.Utils;

public class MonenyFragment extends BaseFragment {
    /**
     * Last URL this fragment navigated to; onResume loads it again.
     */
    String mUrl;
    /**
     * <br>webview</br>
     */
    WebView mWebView;
    Toolbar toolbar;
    ImageView seachIv;
    TextView tvTitle;
    TextView tvRightTitle;
    /**
     * Built in loadUrl and reused when same-host navigations re-sync the cookie; it is null until
     * loadUrl has run.
     */
    private String cookieStr;

    @Override
    protected View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_moneny, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // Order matters: mUrl must be set before inintEvEnt calls loadUrl, otherwise a null URL
        // would be loaded.
        initInttent();
        inintEvEnt();


    }

    private void inintEvEnt() {
        initWebSetting();
        setAcceptThirdPartyCookies();
        initWebClient();
        loadUrl();
        // Starts with no back icon; onPageFinished shows one once the WebView has history.
        toolbar.setNavigationIcon(null);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no history the click does nothing.
                if (mWebView.canGoBack()) {
                    GObanckUrl();
                }
            }
        });
    }

    private void loadUrl() {


        // For example, a token of abc gives the cookie string KT-TOKEN=abc.
        cookieStr = "KT-TOKEN=" + Api.TOKEN;

        Utils.synCookies(getContext(), mUrl, cookieStr);
        mWebView.loadUrl(mUrl);

    }

    private void initWebClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Records the URL and loads it in this WebView; returning true stops the WebView
                // from also handling the same navigation.
                mUrl = request.getUrl().toString();
                mWebView.loadUrl(mUrl);
                return true;
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                mUrl = url;
                // The cookie is only re-synced when the host matches the host of Api.bills_url, so
                // other hosts are not given it here.
                if (isAppHost(mUrl)) {
                    Utils.synCookies(getContext(), mUrl, cookieStr);
                }

                mWebView.loadUrl(mUrl);


                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the progress dialog and the matching onPageFinished
                // dismisses it.
                showProgressDialog(getContext());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismiss(getContext());
                // The back icon is visible only while there is a page to go back to.
                if (mWebView.canGoBack()) {
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(), R.mipmap.icon_top_back));
                } else
                    toolbar.setNavigationIcon(null);

            }


        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The toolbar title follows the title reported by the current page.
                tvTitle.setText(title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

                // Location access is granted only to an origin with the same host as
                // Api.bills_url, and the third argument (retain) is false, so the prompt is asked
                // again next time.
                callback.invoke(origin, isAppHost(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }


    /**
     * Returns false when it handled back by going back in the page history, and true when there is
     * no history so the caller should handle back itself.
     */
    public boolean WebViewGoback() {
        if (mWebView.canGoBack()) {
            GObanckUrl();
            return false;
        }
        return true;
    }

    public void GObanckUrl() {
        WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
        if (mWebBackForwardList != null && mWebBackForwardList.getSize() != 0) {
            // Callers check canGoBack first, so the current index is at least 1 and index minus
            // one is the previous page.
            WebHistoryItem mWebHistoryItem = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1);
            if (mWebHistoryItem != null) {
                // Remember the previous page's URL so onResume reloads that page
                mUrl = mWebHistoryItem.getUrl();

                mWebView.goBack();
            }
        }
    }

    @Override
    public void onResume() {
        // Reloads the last known page on resume; an empty or null URL skips the load.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
        super.onResume();
    }

    /**
     * <p>
     * 注意第三方Cookies的控制
     */
    public final void setAcceptThirdPartyCookies() {
        // setAcceptThirdPartyCookies exists only from API 21 (Lollipop), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
    }

    private void initWebSetting() {
        WebSettings mWebSettings = mWebView.getSettings();
        String ua = mWebSettings.getUserAgentString();

        // The marker is appended with no separator, so a default agent ending in Safari/537.36
        // becomes Safari/537.36com.dorronor.android.
        mWebSettings.setUserAgentString(ua + "com.dorronor.android");
        mWebSettings.setJavaScriptEnabled(true);//设置支持js
        mWebSettings.getAllowFileAccess();
        mWebSettings.getDatabaseEnabled();
        mWebSettings.setGeolocationEnabled(true);//开启地址定位

        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        // LOAD_NO_CACHE makes every load come from the network, never from the cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void initInttent() {

        mUrl = Api.bills_url;
    }

    private boolean isAppHost(String url) {
        // An empty URL, or an empty Api.bills_url, is never treated as the app's host.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(Api.bills_url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String appHost = Uri.parse(Api.bills_url).getHost();
        return host != null && host.equalsIgnoreCase(appHost);
    }

}
