/*
 * Builds splash ads: createAdView supplies a full-screen SplashAdContainer, and createTemplate
 * picks a shake-driven or tap-only controller for the ad. Both creators first inflate the same
 * default stub layout into the inherited container and then build the controller on it, so the
 * controller's view lookups find the stub's children. The shake variant is used only when the
 * caller enabled shaking and the ad itself allows it.
 */
package com.ixvovo.openadsdk.template.rendering.splash.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.R;
import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.ixvovo.openadsdk.core.template.AdTemplateFactory;
import com.ixvovo.openadsdk.core.template.BaseAdController;
import com.ixvovo.openadsdk.template.rendering.splash.SplashAdContainer;
import com.ixvovo.openadsdk.template.rendering.splash.ui.BaseSplashAd;
import com.ixvovo.openadsdk.template.rendering.splash.ui.ClickSplashAd;
import com.ixvovo.openadsdk.template.rendering.splash.ui.ShakeSplashAd;
import com.ixvovo.openadsdk.util.AdUtils;
import com.ixvovo.openadsdk.view.InsightAdView;

public class SplashAdFactory extends AdTemplateFactory {

    /**
     * The caller's opt-in for shake ads. It is set once in the constructor and combined with the
     * ad's own check in createAd.
     */
    protected boolean shakeEnabled;

    public SplashAdFactory(Context context, AdSlot slot, INativeAd ad,
                           boolean shakeEnabled, ITemplateInteractionListener listener) {
        super(context, slot, ad, listener);
        this.shakeEnabled = shakeEnabled;
    }

    private BaseSplashAd createShakeAd() {
        // The stub is inflated without a parent and then added to the container. The cast below
        // requires that container to be a SplashAdContainer, or it throws ClassCastException.
        View temp = LayoutInflater.from(context).inflate(R.layout.fanti_xadsdk_layout_splash_ad_stub_default, null);
        container.addView(temp);
        return new ShakeSplashAd(context, (SplashAdContainer) container, slot, ad);
    }

    private BaseSplashAd createClickAd() {
        View temp = LayoutInflater.from(context).inflate(R.layout.fanti_xadsdk_layout_splash_ad_stub_default, null);
        container.addView(temp);
        return new ClickSplashAd(context, (SplashAdContainer) container, slot, ad);
    }

    private BaseSplashAd createAd() {
        // The shake or tap choice needs both the shakeEnabled field and AdUtils.canShake(ad).
        if (shakeEnabled && AdUtils.canShake(ad)) {
            return createShakeAd();
        } else {
            return createClickAd();
        }
    }

    @Override
    public InsightAdView createAdView(Context context) {
        // This uses the factory's stored context rather than the argument. MATCH_PARENT on both
        // axes makes the splash fill its parent.
        SplashAdContainer splashAdContainer = new SplashAdContainer(this.context);
        splashAdContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return splashAdContainer;
    }

    @Override
    public BaseAdController createTemplate(Context context) {
        return createAd();
    }
}
