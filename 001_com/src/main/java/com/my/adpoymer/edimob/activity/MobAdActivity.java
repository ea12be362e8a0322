/*
 * Shows an ad landing page from the "url" intent extra in a WebView and reports view events
 * through ViewUtils.ReportStatus with the adx type. Reports are sent only when a TempEntry extra
 * is present; its ids fill a Config used for every report. Boolean flags keep each event code to
 * at most one report per activity instance. Links whose scheme is not http or https are handed to
 * another app through an ACTION_VIEW intent.
 */
package com.my.adpoymer.edimob.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.my.adpoymer.R;
import com.my.adpoymer.config.MobConstant;
import com.my.adpoymer.edimob.model.edimob.TempEntry;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.ViewUtils;

public class MobAdActivity extends Activity {
    private WebView webView;
    private ImageView my_img_web_back;

    /**
     * Stays null when the intent has no "tempentry" extra; every ReportStatus call checks it, so
     * without it nothing is reported.
     */
    TempEntry mTempEntry = null;
    ConfigResponseModel.Config mConfig;

    /**
     * Each of these flags lets one event code be sent only the first time: loadcomplete for 8826,
     * secondload for 8818, loaderror for 8819, levelpage for 8821, and overload for the first
     * external-app launch.
     */
    boolean loadcomplete = false;
    boolean secondload = false;
    boolean loaderror = false;
    private boolean levelpage = false;
    boolean overload = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mob_activity_ad);
        webView = (WebView) findViewById(R.id.my_ad_webview);
        my_img_web_back = (ImageView) findViewById(R.id.my_img_web_back);

        my_img_web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon sends 8820 first if the page has not finished loading, then always
                // 8822, then closes the activity.
                if (!loadcomplete)
                    if (mTempEntry != null)
                        ViewUtils.ReportStatus(MobAdActivity.this, mConfig, MobConstant.adx, "8820");
                if (mTempEntry != null)
                    ViewUtils.ReportStatus(MobAdActivity.this, mConfig, MobConstant.adx, "8822");

                finish();
            }
        });

        // Any exception during setup is printed and the activity stays open with whatever was
        // already set up.
        try {
            init();
            Intent intent = getIntent();

            // Created on every launch; the ids are copied in only when a TempEntry is present,
            // otherwise the Config stays empty.
            mConfig = new ConfigResponseModel.Config();
            if (intent != null) {
                webView.loadUrl(intent.getStringExtra("url"));
                mTempEntry = (TempEntry) intent.getSerializableExtra("tempentry");

                if (mTempEntry != null) {
                    mConfig.setSpaceId(mTempEntry.getSpaceId());
                    mConfig.setAppId(mTempEntry.getAppid());
                    mConfig.setAdSpaceId(mTempEntry.getAdspaceid());
                }
                webView.setDrawingCacheEnabled(true);
                webView.setWebChromeClient(new MobAdActivity.WVChromeClient(MobAdActivity.this, MobAdActivity.this));
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returns true so the WebView does not load the link itself. A background
                        // thread fires the ACTION_VIEW intent with FLAG_ACTIVITY_NEW_TASK, and
                        // overload limits this to the first such link.
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            // non-web schemes are handed to an external app
                            new Thread(() -> {
                                try {
                                    if (!overload) {
                                        overload = true;
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }).start();
                            return true;
                        } else {
                            // The first http(s) navigation sends 8818 from the UI thread, then the
                            // WebView loads the URL.
                            runOnUiThread(() -> {
                                if (mTempEntry != null)
                                    if (!secondload) {
                                        secondload = true;
                                        ViewUtils.ReportStatus(MobAdActivity.this, mConfig, MobConstant.adx, "8818");
                                    }
                            });

                            view.loadUrl(url);
                        }
                        return false;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // 8826 is sent once, on the first page that finishes loading; later pages
                        // only reach the default handling.
                        if (mTempEntry != null)
                            if (!loadcomplete) {
                                loadcomplete = true;
                                ViewUtils.ReportStatus(MobAdActivity.this, mConfig, MobConstant.adx, "8826");
                            }
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public void onReceivedSslError(WebView view,
                                                   SslErrorHandler handler, SslError error) {
                        // 8819 is sent on the first SSL error only; the error is then passed to
                        // the default WebViewClient handling.
                        if (mTempEntry != null)
                            if (!loaderror) {
                                loaderror = true;
                                ViewUtils.ReportStatus(MobAdActivity.this, mConfig, MobConstant.adx, "8819");
                            }
                        super.onReceivedSslError(view, handler, error);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards progress updates straight to the default WebChromeClient behaviour.
     */
    public class WVChromeClient extends WebChromeClient {
        private Context _context;
        private MobAdActivity _m;

        public WVChromeClient(Context c, MobAdActivity m) {
            _context = c;
            _m = m;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }

    /**
     * Enables JavaScript, DOM storage and content access, and blocks file access, including from
     * file URLs. Wide viewport with overview mode fits pages to the screen width, pinch zoom works
     * with the on-screen zoom buttons hidden, and media may autoplay without a gesture.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        webView = (WebView) findViewById(R.id.my_ad_webview);
        WebSettings webSetting = webView.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);

        webSetting.setAllowFileAccess(false);
        webSetting.setAllowContentAccess(true);

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBuiltInZoomControls(true);// 显示放大缩小
        webSetting.setDisplayZoomControls(false);// 隐藏webview缩放按钮
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * Steps back through WebView history first and closes the activity only when there is no
     * history left; unlike the back icon, this path sends no report.
     */
    @Override
    public void onBackPressed() {
        if (webView == null)
            return;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Set on any pause and never cleared, so onRestart can tell that the user left the page at
     * least once.
     */
    private boolean hasPause = false;

    @Override
    public void onPause() {
        super.onPause();
        hasPause = true;
    }

    /**
     * onRestart follows a stop, so 8821 is sent the first time the user comes back to the page
     * after leaving it.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (mTempEntry != null)
            if (!levelpage && hasPause) {
                levelpage = true;
                ViewUtils.ReportStatus(MobAdActivity.this, mConfig, MobConstant.adx, "8821");
            }
    }
}
