/*
 * Loads five kinds of ad for the caller. Each public load method passes its scene and an ad type
 * to checkAndLoad. That method checks the SDK init status and the position ID, then waits for
 * sensitive-info preparation and SDK initialisation before it creates and requests a BaseAd.
 * Results are posted to the main thread and reach a callback for each type, which wraps the BaseAd
 * in the matching ad object and forwards it, or the code and message, to the caller's
 * LoadListener. checkAndLoad also writes the scene's enabled flag into
 * AllianceAdConfig.defaultFlag and the ad type into the SDKManager singleton, so each call
 * overwrites the values the previous call set.
 */
package com.seldenix.ssp.ad.core.impl;

import android.text.TextUtils;

import app.ads.AllianceAdConfig;

import adrequest.AdScene;

import com.seldenix.ssp.ad.api.n.SAAdLoadManager;
import com.seldenix.ssp.ad.callback.SuccessFailureCallback;
import com.seldenix.ssp.ad.callback.ValueConsumer;
import com.seldenix.ssp.ad.core.base.type.AdType;
import com.seldenix.ssp.ad.core.internal.AppExecutors;
import com.seldenix.ssp.ad.core.internal.AuthOverlayState;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;
import com.seldenix.ssp.ad.core.internal.SDKManager;

import app.ad.view.BaseAd;

import ad.alliance.util.AdLogger;

public final class AdLoadManagerImpl implements SAAdLoadManager {
    /**
     * 请求一个效果广告
     *
     */
    @Override
    public void loadExpressFeedAd(AdScene adScene, LoadListener loadListener) {
        AdLogger.info("YTAdSDK", "loadExpressFeedAd: " + adScene);
        // Express feeds need a positive width before any request is made. A zero or negative width
        // fails at once with 4099, which goes to AuthOverlayState and to the listener when one is
        // set, and checkAndLoad is never reached.
        if (adScene.getExpressViewWidth() <= 0) {
            final int invalidParams = 4099;
            String message = "请求失败，请检查是否设置广告宽度。";
            AuthOverlayState.reportLoadError(invalidParams, message);
            if (loadListener != null) {
                loadListener.onFailure(invalidParams, message);
            }
            return;
        }
        // Express feeds are requested as AdType.NATIVE. This callback runs on the main thread
        // because checkAndLoad posts both outcomes there.
        checkAndLoad(adScene, AdType.NATIVE, new SuccessFailureCallback() {
            @Override
            public void onSuccess(Object object) {
                // The success object is the BaseAd that checkAndLoad created, so the cast holds
                // for results from that path.
                BaseAd baseAd = (BaseAd) object;
                ExpressFeedAdImpl expressFeedAd = new ExpressFeedAdImpl(baseAd, adScene);
                if (loadListener != null) {
                    loadListener.onSuccess(expressFeedAd);
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                if (loadListener != null) {
                    loadListener.onFailure(code, msg);
                }
            }
        });
    }
    /**
     * 请求插屏广告
     *
     */
    @Override
    public void loadInterstitialAd(AdScene adScene, LoadListener loadListener) {
        AdLogger.info("YTAdSDK", "loadInterstitialAd: " + adScene);
        checkAndLoad(adScene, AdType.INTERSTITIAL, new SuccessFailureCallback() {
            @Override
            public void onSuccess(Object object) {
                BaseAd baseAd = (BaseAd) object;
                InterstitialAdImpl interstitialAd = new InterstitialAdImpl(baseAd, adScene);
                if (loadListener != null) {
                    loadListener.onSuccess(interstitialAd);
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                if (loadListener != null) {
                    loadListener.onFailure(code, msg);
                }
            }
        });
    }
    /**
     * 请求激励视频广告
     *
     */
    @Override
    public void loadRewardAd(AdScene adScene, LoadListener loadListener) {
        checkAndLoad(adScene, AdType.REWARD, new SuccessFailureCallback() {
            @Override
            public void onSuccess(Object object) {
                BaseAd baseAd = (BaseAd) object;
                RewardAd splashAd = new RewardAd(baseAd, adScene);
                loadListener.onSuccess(splashAd);
            }
            @Override
            public void onFailure(int code, String msg) {
                // Failures go to the listener first and are then reported to AuthOverlayState.
                loadListener.onFailure(code, msg);
                AuthOverlayState.reportLoadError(code, msg);
            }
        });
    }

    /**
     * 请求开屏广告
     *
     */
    @Override
    public void loadSplashAd(AdScene adScene, LoadListener loadListener) {
        AdLogger.info("YTAdSDK", "loadSplashAd: " + adScene);
        checkAndLoad(adScene, AdType.SPLASH, new SuccessFailureCallback() {
            @Override
            public void onSuccess(Object object) {
                BaseAd baseAd = (BaseAd) object;
                SplashAdImpl splashAd = new SplashAdImpl(baseAd, adScene);
                // When the scene has both a positive width and a positive height, the splash view
                // is built at that size with the application context. If createAdView leaves
                // adView null, the load fails with 8194 instead of succeeding. If either size is
                // zero or less, the ad is returned without a view built.
                if (adScene.getExpressViewWidth() > 0 && adScene.getExpressViewHeight() > 0) {
                    splashAd.createAdView(SDKApplicationUtils.getInstance().getContext(), adScene.getExpressViewWidth(), adScene.getExpressViewHeight());
                    if (splashAd.adView == null) {
                        final int renderFail = 8194;
                        loadListener.onFailure(renderFail, "渲染失败。");
                        return;
                    }
                    loadListener.onSuccess(splashAd);
                } else {
                    loadListener.onSuccess(splashAd);
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                loadListener.onFailure(code, msg);
            }
        });
    }
    /**
     * 请求原生广告
     *
     */
    @Override
    public void loadNativeAd(AdScene adScene, LoadListener loadListener) {
        // Native ads are requested as NATIVE_SELF_RENDER and wrapped in TemplateNativeFeedAd.
        checkAndLoad(adScene, AdType.NATIVE_SELF_RENDER, new SuccessFailureCallback() {
            @Override
            public void onSuccess(Object object) {
                BaseAd baseAd = (BaseAd) object;
                TemplateNativeFeedAd templateNativeFeedAd = new TemplateNativeFeedAd(baseAd, adScene);
                loadListener.onSuccess(templateNativeFeedAd);
            }

            @Override
            public void onFailure(int code, String msg) {
                loadListener.onFailure(code, msg);
                AuthOverlayState.reportLoadError(code, msg);
            }
        });
    }

    public void checkAndLoad(AdScene adScene, AdType adType, SuccessFailureCallback callback) {
        // This runs before validation, so a load that fails below has still set the global flag
        // from this scene.
        AllianceAdConfig.defaultFlag = adScene.isEnabled();
        // 校验SDK初始化
        if (SDKManager.getInstance().getInitStatus() == SDKManager.InitStatus.Error) {
            AuthOverlayState.reportLoadError(4097, "请求失败，请检查是否初始化SDK。");
            callback.onFailure(4097, "请求失败，请检查是否初始化SDK。");
            return;
        }
        // 校验SDK请求参数
        if (TextUtils.isEmpty(adScene.getPosId())) {
            AuthOverlayState.reportLoadError(4098, "请求失败，请检查是否设置代码位ID。");
            callback.onFailure(4098, "请求失败，请检查是否设置代码位ID。");
            return;
        }
        SDKManager.getInstance().setAdType(adType);
        // 进入广告请求流程
        SDKManager.getInstance().prepareSensitiveInfo(new ValueConsumer() {
            @Override
            public void accept(Object obj) {
                SDKManager.getInstance().addTaskWhenInitFinish(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(adScene, adType, callback);
                    }
                });
            }

            // Each request builds a fresh BaseAd. On success that BaseAd is handed to callback,
            // not the object that requestAd returned.
            public void loadAd(AdScene adScene, AdType adType, SuccessFailureCallback callback) {
                // 创建广告对象
                BaseAd baseAd = new BaseAd(adScene, adType);
                // 请求广告对象
                baseAd.requestAd(new SuccessFailureCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // Both outcomes are posted to the main thread, so the callbacks for each
                        // type above can touch views and listeners directly.
                        AppExecutors.getInstance().runOnMainThread(() -> callback.onSuccess(baseAd));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        AppExecutors.getInstance().runOnMainThread(() -> callback.onFailure(code, msg));
                    }
                });
            }
        });
    }
}
