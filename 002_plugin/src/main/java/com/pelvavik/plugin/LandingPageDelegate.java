/*
 * Makes a WebView the activity's whole content. onAfterCreate builds it and loads the url extra if
 * one is present, back presses move through the page history, and onDestroy destroys the view; the
 * other lifecycle hooks do nothing. setActivity must be called before onAfterCreate, because the
 * view is built from that activity.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an ad's landing page (the "url" extra) in the host activity.
 */
public class LandingPageDelegate implements ActivityDelegate {
    public Activity activity;
    public WebView webView;

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeforeCreate(Bundle bundle, Intent intent) {
    }

    @Override
    public void onAfterCreate(Bundle bundle, Intent intent) {
        webView = new WebView(activity);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        activity.setContentView(webView);
        String url = intent.getStringExtra("url");
        // Without a url extra the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Clearing the field after destroy makes a later onBackPressed return false instead of
            // touching a destroyed view.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public boolean onBackPressed() {
        // With no page history it returns false, so the activity handles back itself.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
