/*
 * Shows an ad landing page in a full-screen WebView configured from intent extras, and sends the
 * page's APK downloads through an AdDownloadManager whose status events go on to the originating
 * ad session. onCreate reads the extras, looks the ad up in AdRegistry by request id, builds the
 * layout and settings, and loads the URL. onStart reports the landing-page stage once per
 * activity. The stopped, resumed and closeRequested flags together decide, when the page is left,
 * whether BaseAd.isAdLoading is set.
 */
package com.seldenix.ssp.ad.core.webview;

import app.ad.view.BaseAd;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seldenix.ssp.ad.callback.ValueConsumer;
import com.seldenix.ssp.ad.core.base.type.DownloadStatus;
import com.seldenix.ssp.ad.core.base.type.WebViewLifeCycle;
import com.seldenix.ssp.ad.core.impl.AdRegistry;
import com.seldenix.ssp.ad.core.impl.AbstractAdImpl;
import com.seldenix.ssp.ad.core.log.SDKLogStage;
import com.seldenix.ssp.ad.core.services.BroadcastRegistry;

import app.log.LogReporter;
import app.log.SdkLogEntry;

import ad.alliance.util.AdLogger;
import ad.util.ApkDownloadUtils;
import ad.util.CryptoUtils;

import webview.AdWebViewClient;
import webview.WebConfirmClient;
import webview.WebViewLayout;

import java.util.HashMap;

public class WebViewActivity extends Activity {
    public AdDownloadManager downloadListener;
    public WebView webView;
    public WebViewLayout layout;
    public WebConfirmClient chromeClient;
    public AdWebViewClient webViewClient;
    /**
     * Null when the intent has no request id or the registry has no ad for it.
     */
    public AbstractAdImpl adSession;

    public String url;
    /**
     * A non-zero value forces a plain load without the extra header.
     */
    public int replaceCode;

    public String tagCode;

    /**
     * 0, the default, turns off file and content access in the WebView; any other value leaves the
     * WebView defaults.
     */
    public int closeAccess;
    /**
     * 0, the default, makes the WebView load without cache.
     */
    public int closeCache;


    /**
     * Keeps the landing-page log to a single entry, even though onStart runs again each time the
     * user returns to the activity.
     */
    public boolean landingPageReported = false;
    public boolean stopped = false;

    /**
     * Set only when the activity resumes after having been stopped, that is, the user left the
     * page and came back.
     */
    public boolean resumed = false;
    /**
     * Set by AdWebViewClient through the callback passed in onCreate.
     */
    public boolean closeRequested = false;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Initialization, start with an activity not been resumed.
        resumed = false;
        closeRequested = false;
        stopped = false;
        // Without an intent, nothing is set up and no content view is set.
        if (getIntent() == null) {
            AdLogger.errorWithTag("base_onAdShow", "intent is nul, fail to create webView activity");
            return;
        }
        //获取最新数据
        url = getIntent().getStringExtra("adn_sdk_webView_url");
        replaceCode = getIntent().getIntExtra("adn_sdk_webView_replaceCode", 0);
        tagCode = getIntent().getStringExtra("adn_sdk_webView_tagCode");
        // 为了避免WebView导致的一些安全问题，增加该项控制，定制需求时可以设置为可用(1)。
        closeAccess = getIntent().getIntExtra("adn_sdk_webView_closeAccess", 0);
        closeCache = getIntent().getIntExtra("adn_sdk_webView_closeCache", 0);
        // 通过 对应的ad ID拿到对应的ad
        String initiatorAdRequestId = getIntent().getStringExtra("initiator_ad_request_id");
        // An empty or missing id leaves adSession null.
        if (ApkDownloadUtils.allNotEmpty(initiatorAdRequestId)) {
            adSession = AdRegistry.getInstance().getAd(initiatorAdRequestId);
        }

        layout = new WebViewLayout(this);
        setContentView(layout.rootLayout);

        webView = layout.webView;
        // A layout without a WebView closes the activity at once, which also sends the finished
        // broadcast.
        if (webView == null) {
            AdLogger.errorWithTag("base_onAdShow", "webView is null, fail to render");
            closeActivity();
            return;
        }
        if (layout.backButton != null) {
            layout.backButton.setOnClickListener(this::onBackClicked);
        }
        if (layout.closeButton != null) {
            layout.closeButton.setOnClickListener(this::onCloseClicked);
        }

        // Remove built-in JavaScript interfaces.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        //去除滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings settings = webView.getSettings();
        //打开JavaScript支持。
        settings.setJavaScriptEnabled(true);
        //提供对JavaScript window.open的支持。
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置DOM Storage可用
        settings.setDomStorageEnabled(true);
        //为了避免WebView导致的一些安全问题，增加该项控制，定制需求时可以设置为可用(1)。SDK默认为(0)不可用。
        if (closeAccess == 0) {
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(false);
        }
        if (closeCache == 0) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // Disable the support of the built-in zoom mechanism
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);

        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        DisplayMetrics densityDpi = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(densityDpi);
        // Only 120, 160 and 240 dpi get a default zoom; other densities keep the WebView default.
        if (densityDpi.densityDpi == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi.densityDpi == 160) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi.densityDpi == 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        // The manager reports back through onDownloadStatus.
        downloadListener = new AdDownloadManager(this::onDownloadStatus);
        webView.setDownloadListener(downloadListener);
        chromeClient = new WebConfirmClient(this);
        webView.setWebChromeClient(chromeClient);
        webViewClient = new AdWebViewClient(this,replaceCode, tagCode, adSession, new ValueConsumer<Boolean>() {
                @Override
                public void accept(Boolean closeRequest) {
                    closeRequested = closeRequest;
                }
            });
        webView.setWebViewClient(webViewClient);

        // Example: tagCode "abc" with replaceCode 0 loads with the encoded header; an empty
        // tagCode, or replaceCode 1, loads the URL alone.
        if (!ApkDownloadUtils.allNotEmpty(tagCode) || replaceCode != 0) {
            webView.loadUrl(url);
            return;
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Requested-With", CryptoUtils.encodeUrl(tagCode));
        webView.loadUrl(url, header);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only with an ad session, and only once; the flag is set even when session is null,
        // so no later attempt is made.
        if (adSession != null && !landingPageReported) {
            WebViewLifeCycle lifeCycle = WebViewLifeCycle.CREATE;
            BaseAd session = adSession.session;
            if (session != null) {
                SdkLogEntry entry = new SdkLogEntry(SDKLogStage.YTAdAdLandingPageSuccessStage, session.getRequestId(),
                        session.buildReportParams(), session.buildExtraParams(), null);
                LogReporter.getInstance().push(entry);
            }
            landingPageReported = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (stopped) {
            resumed = true;
        }
    }

    @Override
    public void onDestroy() {
        // Destroy, close and back all apply the same rule: only a page the user returned to after
        // it was stopped, and that asked to close, sets the global loading flag.
        if (resumed && closeRequested) {
            BaseAd.isAdLoading = true;
        }
        super.onDestroy();
    }

    public final void closeActivity() {
        if (resumed && closeRequested) {
            BaseAd.isAdLoading = true;
        }
        // Every close through this method, including the early exit from onCreate, sends this
        // broadcast before finishing.
        BroadcastRegistry.sendBroadcast("SA_TARGET_YT_WEB_ACTIVITY_FINISHED");
        finish();
    }

    @Override
    public void onBackPressed() {
        if (resumed && closeRequested) {
            BaseAd.isAdLoading = true;
        }
        super.onBackPressed();
    }


    /**
     * Back first moves through the WebView history and closes the activity only when there is no
     * page to go back to.
     */
    public final void onBackClicked(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            closeActivity();
        }
    }

    public final void onCloseClicked(View v) {
        closeActivity();
    }

    /**
     * Passes download events to the ad session with zero byte counts; without a session, they are
     * only logged.
     */
    public final void onDownloadStatus(DownloadStatus status, int progress) {
        AdLogger.debug("base_onAdShow", "download status: " + status + ", process: " + progress);
        if (adSession != null)
            adSession.session.onDownloadStatus(status, progress, 0L, 0L);
    }

}
