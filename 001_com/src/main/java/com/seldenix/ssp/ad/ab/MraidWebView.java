/*
 * A WebView that, when built, turns on JavaScript and exposes a new MraidBridge object to page
 * scripts under the global name MRAID. It also installs its own view and chrome clients, and keeps
 * the listener it is given as a final field. Each instance gets its own bridge.
 */
package com.seldenix.ssp.ad.ab;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mraid.MraidBridge;
import mraid.MraidListener;

public final class MraidWebView extends WebView {
    public MraidBridge mraidBridge;
    public final MraidListener listener;

    public MraidWebView(Context context, MraidListener listener) {
        super(context);
        this.mraidBridge = null;
        this.listener = listener;
        this.mraidBridge = new MraidBridge();
        this.getSettings().setJavaScriptEnabled(true);
        this.addJavascriptInterface(this.mraidBridge, "MRAID");
        this.setWebViewClient(new MraidWebView.ViewClient());
        this.setWebChromeClient(new MraidWebView.ChromeClient());
    }

    /**
     * It overrides nothing, so WebChromeClient's default behaviour applies.
     */
    public static final class ChromeClient extends WebChromeClient {
    }

    /**
     * It overrides nothing, so WebViewClient's default behaviour applies.
     */
    public static final class ViewClient extends WebViewClient {
    }
}
