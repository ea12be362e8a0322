/*
 * Activity that shows one WebView as its content and loads the URL passed in the "url" Intent
 * extra.
 */
package com.raldador.templatesdk.ad.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView页面
 */
public class WebViewActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // Load errors are only logged; the page is neither replaced nor closed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("WebViewActivity", "errorCode: " + errorCode + ", description: " + description + ", failingUrl: " + failingUrl);
            }
        });
        // JavaScript is enabled, caching follows the default policy and mixed content uses
        // compatibility mode. All three are set before loadUrl, so the first load already uses
        // them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.loadUrl(url);
        Log.d("WebViewActivity", "url: " + url);
    }


}
