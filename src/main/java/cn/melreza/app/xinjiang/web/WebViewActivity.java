/*
 * Shows a URL in a WebView inside this activity. The lunch methods pack title, URL and title-bar
 * flag into the intent; initView, run by BaseActivity after the layout is set, reads them back,
 * sets up the WebView and loads the URL. Back presses walk the page history before leaving, and
 * the WebView is destroyed with the activity.
 */
package cn.melreza.app.xinjiang.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;

/**
 * Shows a web page with the app's JavaScript bridge. Pages of the service platform bring their
 * own header, so they open without the title bar; other pages get the title bar with back.
 */
public class WebViewActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SHOW_TITLE = "showTitle";

    private WebView mWebView;

    /**
     * Shorthand for lunch with the title bar shown.
     */
    public static void lunch(Context context, String title, String url) {
        lunch(context, title, url, true);
    }

    /**
     * @param showTitle true shows the title bar with back above the page
     */
    public static void lunch(Context context, String title, String url, boolean showTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHOW_TITLE, showTitle);
        // A non-Activity context such as the application context has no task to join, so the
        // intent must ask for a new one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing flag defaults to true, matching the three-argument lunch.
        findViewById(R.id.rl_title).setVisibility(
                intent.getBooleanExtra(EXTRA_SHOW_TITLE, true) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra(EXTRA_TITLE));
        // The back icon goes through onBackPressed so it also steps back in page history first.
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        mWebView = findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        // Page scripts reach this bridge object as window.android.
        mWebView.addJavascriptInterface(new MyJavaScriptInterFace(this, mWebView), "android");
        mWebView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
