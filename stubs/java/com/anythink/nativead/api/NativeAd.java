// Stand-in for the TopOn (Taku) mediation SDK: one filled native ad, rendered and bound by the app.
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdSourceLoader;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private final CustomNativeAd ad;
    private final ATAdInfo adInfo;
    private ATNativeAdView adView;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(CustomNativeAd ad, ATAdInfo adInfo) {
        this.ad = ad;
        this.adInfo = adInfo;
        ad.setEventSink(event -> AdSourceLoader.post(() -> dispatch(event)));
    }

    private void dispatch(String event) {
        ATNativeEventListener events = eventListener;
        switch (event) {
            case "impression":
                if (events != null) events.onAdImpressed(adView, adInfo);
                break;
            case "click":
                if (events != null) events.onAdClicked(adView, adInfo);
                break;
            case "videoStart":
                if (events != null) events.onAdVideoStart(adView);
                break;
            case "videoEnd":
                if (events != null) events.onAdVideoEnd(adView);
                break;
            case "dislike":
                if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(adView, adInfo);
                break;
            default:
                break;
        }
    }

    ATAdInfo adInfo() {
        return adInfo;
    }

    public boolean isValid() {
        return ad.isValid();
    }

    public boolean isNativeExpress() {
        return ad.isNativeExpress();
    }

    public ATNativeMaterial getAdMaterial() {
        return ad;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    /** Puts the app's self-render view, or for a template ad the ad's own view, into adView. */
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        adView = view;
        View content = selfRenderView != null ? selfRenderView : ad.getAdMediaView(view);
        if (view == null || content == null) {
            return;
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        view.addView(content);
    }

    /** Binds the close view to the dislike callback and lets the ad bind its click views and report its impression. */
    public void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        adView = view;
        if (prepareInfo == null) {
            prepareInfo = new ATNativePrepareInfo();
        }
        View closeView = prepareInfo.getCloseView();
        if (closeView != null) {
            closeView.setOnClickListener(v -> dispatch("dislike"));
        }
        ad.prepare(view, prepareInfo);
    }

    public void destory() {
        ad.setEventSink(null);
        ad.destroy();
    }
}
