/*
 * Entry point for loading each ad format. Native ads go straight to the data loader. Splash, feed,
 * interstitial and reward ads go through load, which requests the slot's data, reports the outcome
 * and then runs a render step or a failure step for that format. On success only the first ad of
 * the returned list is used. Splash and feed ads render into the caller's container, while
 * interstitial and reward ads are handed to their managers together with the activity.
 */
package com.ixvovo.openadsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.IAdLoader;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.listener.ISplashInteractionListener;
import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.entity.NativeDataLoader;
import com.ixvovo.openadsdk.report.ExposeManager;
import com.ixvovo.openadsdk.template.rendering.feed.FeedAdListener;
import com.ixvovo.openadsdk.template.rendering.feed.layout.FeedAdView;
import com.ixvovo.openadsdk.template.rendering.feed.layout.FeedRlAdView;
import com.ixvovo.openadsdk.template.rendering.feed.layout.FeedSsAdView;
import com.ixvovo.openadsdk.template.rendering.feed.layout.FeedTbAdView;
import com.ixvovo.openadsdk.template.rendering.reward.IRewardInteractionListener;
import com.ixvovo.openadsdk.template.rendering.reward.RewardManager;
import com.ixvovo.openadsdk.template.rendering.splash.factory.SplashAdFactory;
import com.ixvovo.openadsdk.template.rendering.table.TableAdManager;
import com.ixvovo.openadsdk.util.AdUtils;
import com.ixvovo.openadsdk.view.InsightAdView;

import java.util.List;

/**
 * Loads the ad data of a slot, then renders it with the template of the requested format.
 */
public class AdLoaderImpl implements IAdLoader {

    /**
     * Format-specific action on the first loaded ad, run from the data loader's success callback.
     */
    private interface TemplateStep {
        void onLoaded(INativeAd ad);
    }

    /**
     * Routes a load failure to the format's listener; for splash, interstitial and reward ads it
     * becomes onAdRenderFail with an AdError carrying the same code and message.
     */
    private interface FailStep {
        void onFailed(int code, String message);
    }

    private final NativeDataLoader dataLoader = new NativeDataLoader();

    @Override
    public void loadNativeAd(AdSlot slot, OnNativeAdLoadListener listener) {
        dataLoader.requestData(slot, listener);
    }

    @Override
    public void loadSplashAd(AdSlot slot, ViewGroup container, ISplashInteractionListener listener) {
        load(slot, ad -> {
            SplashAdFactory factory = new SplashAdFactory(container.getContext(), slot, ad, AdUtils.canShake(ad), listener);
            InsightAdView view = factory.render();
            // render returns null after a failure it has already reported to the listener, so
            // nothing is added in that case.
            if (view != null) {
                container.addView(view);
            }
        }, (code, message) -> listener.onAdRenderFail(new AdError(code, message)));
    }

    @Override
    public void loadFeedAd(AdSlot slot, ViewGroup container, FeedAdListener listener) {
        load(slot, ad -> {
            Context context = container.getContext();
            String template = ((AdData) ad).getTemplateId();
            FeedAdView view;
            // The template id picks the layout: "ss" and "tb" have their own views, and any other
            // value, null included, falls back to FeedRlAdView.
            if ("ss".equals(template)) {
                view = new FeedSsAdView(context, listener, slot, ad);
            } else if ("tb".equals(template)) {
                view = new FeedTbAdView(context, listener, slot, ad);
            } else {
                view = new FeedRlAdView(context, listener, slot, ad);
            }
            // onRenderSuccess runs before the view is added to the container.
            listener.onRenderSuccess(view);
            container.addView(view);
        }, listener::onRenderFail);
    }

    @Override
    public void loadInterstitialAd(Activity activity, AdSlot slot, ITemplateInteractionListener listener) {
        load(slot, ad -> TableAdManager.getInstance().show(activity, slot, ad, listener),
                (code, message) -> listener.onAdRenderFail(new AdError(code, message)));
    }

    @Override
    public void loadRewardAd(Activity activity, AdSlot slot, IRewardInteractionListener listener) {
        load(slot, ad -> RewardManager.getInstance().show(activity, slot, ad, listener),
                (code, message) -> listener.onAdRenderFail(new AdError(code, message)));
    }

    private void load(AdSlot slot, TemplateStep onLoaded, FailStep onFailed) {
        dataLoader.requestData(slot, new OnNativeAdLoadListener() {
            @Override
            public void onAdLoaded(List<INativeAd> ads) {
                // The ad is cast to AdData for the report, so the loader's ads must be AdData
                // instances.
                ExposeManager.getInstance().reportLoadSuccess((AdData) ads.get(0));
                onLoaded.onLoaded(ads.get(0));
            }

            @Override
            public void onAdLoadErr(int code, String message) {
                // The failure is reported with the slot and no ad, before the format's failure
                // step runs.
                ExposeManager.getInstance().reportLoadAdFailed(true, message, slot, null);
                onFailed.onFailed(code, message);
            }
        });
    }
}
