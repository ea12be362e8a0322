/*
 * Mediation splash adapter that loads and shows a splash ad through the SAAllianceAd SDK.
 * loadCustomNetworkAd reads optional shake and mute flags and takes the app and slot ids from the
 * server extras. It then initialises the SDK and, whether or not init succeeds, starts the load on
 * a background task. startBiddingRequest runs the same path with bidding turned on.
 * SplashAdLoadCallback receives the result and uses the static accessors here to store the ad and
 * reach the listeners. show() places the splash into the given container on the UI thread.
 */
package com.seldenix.ssp.adapter.taku.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.splash.SASplashAd;
import com.seldenix.ssp.adapter.taku.common.YTSDKManager;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

import java.util.Map;

import app.ads.AdOptions;
import app.ads.AllianceAdSdk;
import task.executor.TaskExecutor;

public class YTCustomerSplashAdapter extends CustomSplashAdapter {

    /**
     * Assigned on the background task before its null check. show() does nothing while it is null.
     */
    public SAAllianceAd allianceAd;
    /**
     * Set by SplashAdLoadCallback and cleared by destory(). isAdReady() is true exactly while this
     * is non-null.
     */
    public SASplashAd splashAd;

    public String appId = "";

    public String slotId = "";

    /**
     * Decides whether results and errors go to the bidding listener or to the load listener. It is
     * only ever set to true.
     */
    public boolean bidding = false;

    /**
     * Both flags default to true and change only when localExtras holds the matching key.
     */
    public boolean shakeEnabled = true;

    public boolean videoMute = true;

    /**
     * These static accessors let SplashAdLoadCallback reach the private load and error paths and
     * the stored ad. Every listener getter below returns the same mImpressionListener.
     */
    public static void startLoadAfterInit(YTCustomerSplashAdapter adapter, Context context) {
        adapter.startLoad(context);
    }

    public static SASplashAd getSplashAd(YTCustomerSplashAdapter adapter) {
        return adapter.splashAd;
    }

    public static CustomSplashEventListener getListenerForTimeOver(YTCustomerSplashAdapter adapter) {
        return adapter.mImpressionListener;
    }

    public static SASplashAd setSplashAd(YTCustomerSplashAdapter adapter, SASplashAd splashAd) {
        adapter.splashAd = splashAd;
        return splashAd;
    }

    public static CustomSplashEventListener getTimeOverDismissListener(YTCustomerSplashAdapter adapter) {
        return adapter.mImpressionListener;
    }

    public static CustomSplashEventListener getListenerForSkip(YTCustomerSplashAdapter adapter) {
        return adapter.mImpressionListener;
    }

    public static CustomSplashEventListener getSkipDismissListener(YTCustomerSplashAdapter adapter) {
        return adapter.mImpressionListener;
    }

    public static void dispatchLoadError(YTCustomerSplashAdapter adapter, int code, String msg) {
        adapter.callLoadError(code, msg);
    }

    public static boolean isBidding(YTCustomerSplashAdapter adapter) {
        return adapter.bidding;
    }

    public static ATCustomLoadListener getLoadListenerForCheck(YTCustomerSplashAdapter adapter) {
        return adapter.mLoadListener;
    }

    public static ATCustomLoadListener getLoadListener(YTCustomerSplashAdapter adapter) {
        return adapter.mLoadListener;
    }

    public static CustomSplashEventListener getListenerForClick(YTCustomerSplashAdapter adapter) {
        return adapter.mImpressionListener;
    }

    public static CustomSplashEventListener getClickListener(YTCustomerSplashAdapter adapter) {
        return adapter.mImpressionListener;
    }

    public static CustomSplashEventListener getListenerForShow(YTCustomerSplashAdapter adapter) {
        return adapter.mImpressionListener;
    }

    public static CustomSplashEventListener getShowListener(YTCustomerSplashAdapter adapter) {
        return adapter.mImpressionListener;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        if (localExtras != null) {
            // The value is unboxed to boolean. A null value throws NullPointerException, and a
            // non-Boolean value throws ClassCastException.
            if (localExtras.containsKey("ENABLE_SHAKE")) {
                shakeEnabled = (boolean) localExtras.get("ENABLE_SHAKE");
            }
            if (localExtras.containsKey("VIDEO_MUTE")) {
                videoMute = (boolean) localExtras.get("VIDEO_MUTE");
            }
        }
        // Only the presence of the key is checked. A key mapped to null still passes.
        if (!serviceExtras.containsKey("app_id")) {
            callLoadError(393217, "应用id或广告位id为空，请检查聚合后台下发配置!");
            return;
        }
        appId = (String) serviceExtras.get("app_id");
        // slot_id is tried first, then unit_id when slot_id is missing or empty. For example,
        // slot_id "" with unit_id "u1" gives "u1".
        if (serviceExtras.containsKey("slot_id")) {
            slotId = (String) serviceExtras.get("slot_id");
        }
        if (slotId == null || slotId.isEmpty()) {
            if (serviceExtras.containsKey("unit_id")) {
                slotId = (String) serviceExtras.get("unit_id");
            }
        }
        if (slotId == null || slotId.isEmpty()) {
            callLoadError(393217, "广告位id为空，请检查聚合后台下发配置!");
            return;
        }
        // The load starts even when init reports failure. isSuccess is only logged.
        YTSDKManager.init(context, appId, new YTSDKManager.YtAdInitCallBack() {
            @Override
            public void onResult(boolean isSuccess) {
                Log.d("YTAdapter", "YT init callBack:" + isSuccess);
                YTCustomerSplashAdapter.startLoadAfterInit(YTCustomerSplashAdapter.this, context);
            }
        });
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        Log.i("YTAdapter", "----开始加载开屏竞价广告----");
        // Set before loading so that callLoadError and SplashAdLoadCallback take the bidding path.
        // True is returned at once, and the outcome arrives later through the listeners.
        bidding = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    private void startLoad(Context context) {
        TaskExecutor.execute(() -> {
            AdOptions options = new AdOptions();
            Log.i("YTAdapter", "----加载优推开屏广告, slotId = " + slotId + ", 摇一摇 = " + shakeEnabled + ", 静音 = " + videoMute + "----");
            // The slot id, not appId, goes into setAppId. appId is used only for SDK init.
            options.setAppId(slotId);
            options.setEnabledFlag(shakeEnabled);
            options.setDebug(videoMute);
            options.setLoggingEnabled(videoMute);
            // Loading needs an Activity. Any other context, or null, ends with an error instead of
            // a request.
            if (context != null && context instanceof Activity) {
                SAAllianceAd loader = AllianceAdSdk.createManager().createAllianceAd((Activity) context);
                allianceAd = loader;
                if (loader == null) {
                    callLoadError(393218, "create SAAllianceAd fail");
                    return;
                }
                // The notice wraps this same loader, so win and loss reports reach the
                // SAAllianceAd that loaded the ad.
                loader.d(options, null, 3000, new SplashAdLoadCallback(this, new CustomerBiddingNotice(loader)));
            } else {
                callLoadError(393217, "context is null or context not instanceof Activity");
            }
        });
    }

    /**
     * In bidding mode the failure goes to the bidding listener with only the message, and the code
     * is dropped. Otherwise the code goes to the load listener as a string, so 393217 becomes
     * "393217".
     */
    private void callLoadError(int code, String msg) {
        if (bidding) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
            }
        } else if (mLoadListener != null) {
            mLoadListener.onAdLoadError(code + "", msg);
        }
    }


    @Override
    public void show(Activity activity, ViewGroup container) {
        // Runs on the UI thread and clears the container before showing. When allianceAd or
        // container is null, nothing happens.
        TaskExecutor.runOnUiThread(() -> {
            if (allianceAd != null && container != null) {
                container.removeAllViews();
                allianceAd.showSplash(container);
            }
        });
    }


    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkName() {
        return YTSDKManager.getAdapterName();
    }

    @Override
    public boolean isAdReady() {
        return splashAd != null;
    }

    @Override
    public String getNetworkSDKVersion() {
        return YTSDKManager.getSdkVersion();
    }

    @Override
    public void destory() {
        // The release is posted through TaskExecutor and clears only splashAd. allianceAd is kept.
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (splashAd != null) {
                    splashAd.destroy();
                    splashAd = null;
                }
            }
        });
    }
}
