/*
 * A full-screen WebView activity for one URL, with JavaScript enabled and navigation kept inside
 * the view.
 */
package com.dalrevex.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the "url" extra in a WebView.
 */
public class SimpleWebViewActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes followed links load in this WebView instead of an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // A subclass can put the url extra before calling super.onCreate, as AuthorizeActivity
        // does; with no extra, the page stays blank.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only when there is no history
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView together with the activity.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
