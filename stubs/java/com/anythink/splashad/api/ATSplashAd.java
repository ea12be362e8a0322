// Stand-in for the TopOn (Taku) mediation SDK: a splash placement. The placeholder source shows "广告" in the
// container and dismisses itself after AdSourceLoader.PLACEHOLDER_SHOW_MS.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdSourceLoader;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

import java.util.Map;

public class ATSplashAd {
    private final Context context;
    private final String placementId;
    private ATSplashAdListener listener;
    private ATAdSourceStatusListener statusListener;
    private Map<String, Object> localExtra;
    private String scenarioId;
    private CustomSplashAdapter adapter;
    private ATAdInfo adInfo;
    private boolean loading;
    private boolean shown;

    /**
     * This stub ignores fetchAdTimeout, so onAdLoadTimeout is never called and onAdLoaded always
     * gets false; in TopOn the timeout bounds the load, and a fill that arrives late reports true.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub drops the download listener, so it gets no events; TopOn passes download events to
     * the listener given here.
     */
    public void setAdDownloadListener(Object downloadListener) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.statusListener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void entryAdScenario(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    public boolean isAdReady() {
        return adapter != null && !shown && adapter.isAdReady();
    }

    public void loadAd() {
        if (loading) {
            return;
        }
        loading = true;
        AdSourceLoader.load(context, placementId, "Splash", localExtra, CustomSplashAdapter.class, new Placeholder(),
                false, statusListener, (loaded, ad, info) -> {
                    loading = false;
                    adapter = (CustomSplashAdapter) loaded;
                    adInfo = info;
                    shown = false;
                    if (listener != null) {
                        listener.onAdLoaded(false);
                    }
                });
    }

    public void show(Activity activity, ViewGroup container) {
        show(activity, container, null, null);
    }

    public void show(Activity activity, ViewGroup container, Object skipInfo, ATShowConfig showConfig) {
        if (!isAdReady() || container == null) {
            return;
        }
        shown = true;
        ATAdInfo info = AdSourceLoader.scenario(adInfo, showConfig, scenarioId);
        adapter.mImpressionListener = new CustomSplashEventListener() {
            @Override
            public void onSplashAdShow() {
                AdSourceLoader.post(() -> {
                    if (listener != null) listener.onAdShow(info);
                });
            }

            @Override
            public void onSplashAdClicked() {
                AdSourceLoader.post(() -> {
                    if (listener != null) listener.onAdClick(info);
                });
            }

            @Override
            public void onSplashAdDismiss() {
                AdSourceLoader.post(() -> {
                    if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo(0));
                });
            }
        };
        adapter.show(activity, container);
    }

    public void destroyAd() {
        if (adapter != null) {
            adapter.destory();
        }
        adapter = null;
        listener = null;
    }

    /** The placeholder source: fills at once; shows the placeholder view and dismisses after a while. */
    private static final class Placeholder extends CustomSplashAdapter {
        @Override
        public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
            mLoadListener.onAdCacheLoaded();
        }

        @Override
        public boolean isAdReady() {
            return true;
        }

        @Override
        public void show(Activity activity, ViewGroup container) {
            container.addView(AdSourceLoader.placeholderView(container.getContext()),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CustomSplashEventListener events = mImpressionListener;
            events.onSplashAdShow();
            AdSourceLoader.postDelayed(events::onSplashAdDismiss, AdSourceLoader.PLACEHOLDER_SHOW_MS);
        }
    }
}
