/*
 * Builds, configures and starts a splash ad loader in a single call. createSplashLoader resolves a
 * placement ID through a fallback chain and takes the loader from createDefaultLoader. It sets
 * activity, placement, position 1, scene, trigger, container, listener and display flags through
 * chained with-calls, then calls showSplash before returning. createSplashLoaderWithDefaults lets
 * callers request default arguments through a bit mask and replaces each masked argument before
 * delegating.
 */
package com.renvivo.vshare.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.renvivo.vshare.ad.base.AdSceneType;
import com.renvivo.vshare.ad.base.AdTriggerType;
import com.renvivo.vshare.ad.base.BaseSplashLoader;
import com.renvivo.vshare.ad.interfaces.SplashListener;
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger;

import ads2.AdRule;
import app.ad.topon.TopOnSplashLoader;
import app.ad2.AdTriggerUtil;

public final class SplashAdLoaderFactory {

    public static final SplashAdLoaderFactory INSTANCE = new SplashAdLoaderFactory();

    public BaseSplashLoader createDefaultLoader() {
        return new TopOnSplashLoader();
    }

    public BaseSplashLoader createSplashLoader(
        Activity context,
        ViewGroup adContainer,
        String placementId,
        AdSceneType adSceneType,
        AdTriggerType triggerType,
        boolean isNotImmediatelyShow,
        SplashListener listener
    ) {
        // Placement fallback: use the caller's ID when it is non-null. Otherwise use the
        // position-1 rule from AdRuleManager, and if there is no rule or its ID is null, use the
        // configured splash placement string.
        String finalPlacementId = placementId;
        if (finalPlacementId == null) {
            AdRule rule = AdRuleManager.INSTANCE.findRuleByPosition(1);
            finalPlacementId = rule != null ? rule.getAdPlacementId() : null;
            if (finalPlacementId == null) {
                finalPlacementId = AdConfig.INSTANCE.getTakuSplashPlacementId();
            }
        }
        BaseSplashLoader loader = createDefaultLoader();
        // A null activity argument falls back to the activity that KtxActivityManger reports as
        // current.
        loader = loader.withActivity(context != null ? context : KtxActivityManger.INSTANCE.getCurrentActivity());
        loader = loader.withPlacementId(finalPlacementId);
        loader = loader.withPosition(1);
        loader = loader.withSceneType(adSceneType);
        loader = loader.withTriggerType(triggerType);
        // The SPLASH trigger gets an empty scene ID. Any other value, null included, gets an ID
        // built from the trigger and position 1.
        loader = loader.withSceneId(triggerType == AdTriggerType.SPLASH ? "" : AdTriggerUtil.buildTrigger(triggerType, 1));
        loader = loader.withAdContainer(adContainer);
        loader = loader.withIsHotStart(false);
        loader = loader.withNotImmediatelyShow(isNotImmediatelyShow);
        loader = loader.withListener(listener);
        // Showing starts here, so listener callbacks may begin before the caller gets the loader.
        // Each with-call result is reassigned, which works whether the builder mutates itself or
        // returns a new object.
        loader.showSplash();
        return loader;
    }

    public static BaseSplashLoader createSplashLoaderWithDefaults(
        SplashAdLoaderFactory instance,
        Activity context,
        ViewGroup adContainer,
        String placementId,
        AdSceneType adSceneType,
        AdTriggerType triggerType,
        boolean isNotImmediatelyShow,
        SplashListener listener,
        int mask,
        Object handler
    ) {
        // Each set bit replaces one argument: 1 context, 8 scene type (set to DEFAULT), 16 trigger
        // type, 32 show flag (set to false), 64 listener. Bits 2 and 4 are not checked and handler
        // is ignored. For example, mask 72 (8 + 64) yields the DEFAULT scene and a null listener.
        if ((mask & 1) != 0) {
            context = null;
        }

        if ((mask & 8) != 0) {
            adSceneType = AdSceneType.DEFAULT;
        }

        if ((mask & 16) != 0) {
            triggerType = null;
        }

        if ((mask & 32) != 0) {
            isNotImmediatelyShow = false;
        }

        if ((mask & 64) != 0) {
            listener = null;
        }

        return instance.createSplashLoader(context, adContainer, placementId, adSceneType, triggerType, isNotImmediatelyShow, listener);
    }
}
