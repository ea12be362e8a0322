// Stand-in for the TopOn (Taku) mediation SDK: an interstitial placement. The placeholder source shows "广告" (or the
// developer's custom render of a placeholder native ad) in a full-screen overlay that closes after
// AdSourceLoader.PLACEHOLDER_SHOW_MS or on its close view.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdSourceLoader;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;

import java.util.Map;

public class ATInterstitial {
    private final Context context;
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdSourceStatusListener statusListener;
    private ATNativeAdCustomRender customRender;
    private String scenarioId;
    private CustomInterstitialAdapter adapter;
    private ATAdInfo adInfo;
    private boolean loading;
    private boolean shown;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.statusListener = listener;
    }

    public void setNativeAdCustomRender(ATNativeAdCustomRender customRender) {
        this.customRender = customRender;
    }

    public void entryAdScenario(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    public boolean isAdReady() {
        return adapter != null && !shown && adapter.isAdReady();
    }

    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        // Local extras are always passed as null here, so the adapter gets none, whereas the SDK's
        // own ATInterstitial forwards the map given to its setLocalExtra.
        AdSourceLoader.load(context, placementId, "Interstitial", null, CustomInterstitialAdapter.class, new Placeholder(),
                false, statusListener, (loaded, ad, info) -> {
                    loading = false;
                    adapter = (CustomInterstitialAdapter) loaded;
                    adInfo = info;
                    shown = false;
                    if (listener != null) {
                        listener.onInterstitialAdLoaded();
                    }
                });
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, ATShowConfig showConfig) {
        if (!isAdReady()) {
            return;
        }
        shown = true;
        ATAdInfo info = AdSourceLoader.scenario(adInfo, showConfig, scenarioId);
        adapter.mImpressListener = new CustomInterstitialEventListener() {
            @Override
            public void onInterstitialAdShow() {
                AdSourceLoader.post(() -> {
                    if (listener != null) listener.onInterstitialAdShow(info);
                });
            }

            @Override
            public void onInterstitialAdClicked() {
                AdSourceLoader.post(() -> {
                    if (listener != null) listener.onInterstitialAdClicked(info);
                });
            }

            @Override
            public void onInterstitialAdClose() {
                AdSourceLoader.post(() -> {
                    if (listener != null) listener.onInterstitialAdClose(info);
                });
            }

            @Override
            public void onInterstitialAdVideoStart() {
                AdSourceLoader.post(() -> {
                    if (listener != null) listener.onInterstitialAdVideoStart(info);
                });
            }

            @Override
            public void onInterstitialAdVideoEnd() {
                AdSourceLoader.post(() -> {
                    if (listener != null) listener.onInterstitialAdVideoEnd(info);
                });
            }

            @Override
            public void onInterstitialAdVideoError(String errorCode, String errorMsg) {
                AdSourceLoader.post(() -> {
                    if (listener != null) listener.onInterstitialAdVideoError(new AdError(errorCode, errorMsg));
                });
            }
        };
        adapter.show(activity);
    }

    public void destroyAd() {
        if (adapter != null) {
            adapter.destory();
        }
        adapter = null;
        listener = null;
    }

    /** The placeholder source: fills at once; shows an overlay that closes itself after a while. */
    private final class Placeholder extends CustomInterstitialAdapter {
        @Override
        public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
            mLoadListener.onAdCacheLoaded();
        }

        @Override
        public boolean isAdReady() {
            return true;
        }

        @Override
        public void show(Activity activity) {
            CustomInterstitialEventListener events = mImpressListener;
            if (activity == null) {
                events.onInterstitialAdVideoError("-1", "no activity to show in");
                return;
            }
            Dialog[] overlay = new Dialog[1];
            View content = null;
            if (customRender != null) {
                content = customRender.getMediationViewFromNativeAd(AdSourceLoader.placeholderNativeInfo(activity,
                        events::onInterstitialAdClicked, () -> overlay[0].dismiss()), adInfo);
            }
            overlay[0] = AdSourceLoader.showOverlay(activity, content, events::onInterstitialAdClose);
            events.onInterstitialAdShow();
            AdSourceLoader.postDelayed(overlay[0]::dismiss, AdSourceLoader.PLACEHOLDER_SHOW_MS);
        }
    }
}
