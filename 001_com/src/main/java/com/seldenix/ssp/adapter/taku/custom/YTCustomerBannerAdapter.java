/*
 * Plugs a third-party banner SDK into the mediation framework's custom banner adapter contract.
 * loadCustomNetworkAd reads flags and width from the local params and the app and slot ids from
 * the server map. It initializes the SDK through YTSDKManager and, from its callback, runs
 * startAdLoad on TaskExecutor, which builds AdOptions and requests an ad from an SAAllianceAd
 * created for the Activity. Every failure goes through callLoadError, which reports to the bidding
 * listener or the load listener depending on the bidding flag that startBiddingRequest sets before
 * loading.
 */
package com.seldenix.ssp.adapter.taku.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.banner.SABannerAd;
import com.seldenix.ssp.ad.api.banner.SABannerAdLoadListener;
import com.seldenix.ssp.adapter.taku.common.YTSDKManager;
import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;

import java.util.Map;

import app.ads.AdOptions;
import app.ads.AllianceAdSdk;
import task.executor.TaskExecutor;

public class YTCustomerBannerAdapter extends CustomBannerAdapter {

    public String appId = "";
    public String slotId = "";
    public View adView;
    public SABannerAd bannerAd;
    /**
     * Only startBiddingRequest sets this, and it does so before loading so that callLoadError
     * picks the bidding listener.
     */
    public boolean bidding = false;

    public boolean enableShake = true;
    public boolean videoMute = true;    //静音
    /**
     * Kept as a string and parsed in startAdLoad; it stays empty when no width is supplied.
     */
    public String width = "";

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> map, Map<String, Object> localParams) {
        if (localParams != null) {
            if (localParams.containsKey("ENABLE_SHAKE")) {
                // The cast unboxes the value, so a null or non-Boolean value here throws instead
                // of keeping the default.
                enableShake = (boolean) localParams.get("ENABLE_SHAKE");
            }
            if (localParams.containsKey("VIDEO_MUTE")) {
                videoMute = (boolean) localParams.get("VIDEO_MUTE");
            }
        }

        if (map.containsKey("app_id")){
            appId = (String) map.get("app_id");
        }else{
            // Without an app id the load stops before any SDK initialization.
            callLoadError(393217, "应用id或广告位id为空，请检查聚合后台下发配置!");
            return;
        }
        if (map.containsKey("slot_id")){
            slotId = (String) map.get("slot_id");
        }
        // unit_id is used only when slot_id is absent or empty.
        if (slotId == null || slotId.isEmpty()){
            if (map.containsKey("unit_id")){
                slotId = (String) map.get("unit_id");
            }
        }
        if (slotId == null || slotId.isEmpty()) {
            callLoadError(393217, "广告位id为空，请检查聚合后台下发配置!");
            return;
        }
        if (map.containsKey("width")){
            width = map.get("width").toString();
        }
        // key_width wins over a local width, which wins over the server width. key_width is taken
        // as pixels and converted to dp, so 1080 at density 3.0 becomes "360".
        if (localParams != null && localParams.containsKey("key_width")){
            width = localParams.get("key_width").toString();
            width = pxToDp(context, Integer.valueOf(width))+""; //px转换为dp
        }else if (localParams != null && localParams.containsKey("width")){
            width = localParams.get("width").toString();
        }


        YTSDKManager.init(context, appId, new YTSDKManager.YtAdInitCallBack(){

            @Override
            public void onResult(boolean result) {
                // The load starts whatever result the initialization reports.
                startAdLoad(context);
            }
        });

    }

    public final void startAdLoad(final Context context) {
        TaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                AdOptions adOptions = new AdOptions();
                Log.i("YTAdapter", "----加载优推横幅广告，slotId = "+slotId+ "----, 宽度 = "+width);
                adOptions.setAppId(slotId);
                adOptions.setEnabledFlag(enableShake);
                adOptions.setDebug(videoMute);
                adOptions.setLoggingEnabled(videoMute);
                // An empty or non-numeric width makes Integer.valueOf throw; the catch logs it and
                // the load goes on without these two options.
                try {
                    adOptions.setPageNumber(Integer.valueOf(width));
                    adOptions.setTimeoutMs(Integer.valueOf(width));
                }catch (Exception e){
                    Log.e("YtCustomerBanner","set params error");
                    e.printStackTrace();
                }

                // The ad object is created from an Activity, so any other context fails with
                // 393217.
                if (context != null && context instanceof Activity) {
                    SAAllianceAd allianceAd = AllianceAdSdk.createManager().createAllianceAd((Activity) context);
                    if (allianceAd == null) {
                        // A null SAAllianceAd ends the load with 393218.
                        callLoadError(393218, "create SAAllianceAd fail");
                        return;
                    }
                    CustomerBiddingNotice nm = new CustomerBiddingNotice(allianceAd);
                    allianceAd.g(adOptions, null, new SABannerAdLoadListener() {
                        @Override
                        public void onError(int errorCode, String error) {
                            Log.e("YtCustomerBanner", "onAdError, error code = " + errorCode + ", error msg = " + error);
                            callLoadError(errorCode, error);
                        }
                    });

                } else {
                    callLoadError(393217, "context is null or context not instanceof Activity");
                }
            }
        });
    }

    @Override
    public void destory() {
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Nulling after destroy makes a second destory call do nothing.
                if (bannerAd != null) {
                    bannerAd.destroy();
                    bannerAd = null;
                }
            }
        });
    }

    @Override
    public View getBannerView() {
        // Returns null, with a log, while adView has not been set.
        if (adView == null) {
            Log.e("YtCustomerBanner", "ad view is null, please check if load finish");
            return null;
        }
        return adView;
    }

    @Override
    public String getNetworkName() {
        return YTSDKManager.getAdapterName();
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return YTSDKManager.getSdkVersion();
    }

    public final void callLoadError(int error, String msg) {
        // In bidding mode only the message is passed on in the failure result, and the numeric
        // code is dropped; otherwise the code goes out as a string.
        if (bidding) {
            ATBiddingListener bingListener = mBiddingListener;
            if (bingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(error), msg);
            }
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverParams, Map<String, Object> localParams, ATBiddingListener biddingListener) {
        bidding = true;
        // Returns true right away; the outcome arrives later through the listeners.
        loadCustomNetworkAd(context, serverParams, localParams);
        return true;
    }

    public final int pxToDp(Context context, int px){
        // Dividing pixels by the screen density gives dp, rounded to the nearest int: 1080 px at
        // density 2.75 gives 392.7, so 393.
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round((float) px / scale);
    }
}
