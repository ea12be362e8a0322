// Stand-in for the TopOn (Taku) mediation SDK: loads native ads of a placement and hands them out.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdSourceLoader;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.Map;

public class ATNative {
    private final Context context;
    private final String placementId;
    private ATNativeNetworkListener listener;
    private ATAdSourceStatusListener statusListener;
    private Map<String, Object> localExtra;
    private String scenarioId;
    private NativeAd cached;
    private boolean loading;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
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

    public void makeAdRequest() {
        if (loading) {
            return;
        }
        loading = true;
        AdSourceLoader.load(context, placementId, "Native", localExtra, CustomNativeAdapter.class, new Placeholder(),
                true, statusListener, (adapter, ad, info) -> {
                    loading = false;
                    cached = new NativeAd((CustomNativeAd) ad, info);
                    if (listener != null) {
                        listener.onNativeAdLoaded();
                    }
                });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(cached != null);
    }

    public NativeAd getNativeAd() {
        return getNativeAd(null);
    }

    /** Hands out the loaded ad once; null when none is ready. */
    public NativeAd getNativeAd(ATShowConfig showConfig) {
        NativeAd ad = cached;
        cached = null;
        if (ad != null) {
            AdSourceLoader.scenario(ad.adInfo(), showConfig, scenarioId);
        }
        return ad;
    }

    /** The placeholder source: fills at once with the placeholder material. */
    private static final class Placeholder extends CustomNativeAdapter {
        @Override
        public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
            mLoadListener.onAdCacheLoaded(AdSourceLoader.placeholderMaterial(context));
        }
    }
}
