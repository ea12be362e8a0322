/*
 * Adapts a third-party interstitial ad SDK to the mediation framework's custom interstitial
 * adapter, for plain loads and client-side bidding. loadCustomNetworkAd reads the app id and unit
 * id, creates an SAAllianceAd from the Activity context and requests an ad. The load callback
 * stores the SAInterstitialAd and reports it as cached or prices it as a bid, then attaches
 * interaction and video listeners that forward events to mImpressListener. isAdReady reflects
 * whether that ad is held, show passes the Activity to saAllianceAd on the UI thread, and destory
 * releases the ad. The isBidding flag chooses which listener receives load results.
 */
package com.renvivo.vshare.ad.topon.custom.yt;

import com.blankj.utilcode.util.ThreadUtils;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAd;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdInteractionListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdVideoListener;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.util.Map;

import app.ads.AdOptions;
import app.ads.AllianceAdSdk;

public class YtCustomerInterstitial extends CustomInterstitialAdapter {


    private final static String TAG = "YtCustomerInterstitial";

    private String appId     = "";
    private String slotId    = "";

    /**
     * Non-null from a successful load callback until destory or a rejected bid; isAdReady depends
     * only on this field.
     */
    private SAInterstitialAd interstitialAd;

    /**
     * Set only by startBiddingRequest and never reset, so it routes every later load result of
     * this instance to mBiddingListener.
     */
    private       boolean   isBidding = false;

    /**
     * Created in startLoad; show uses this rather than interstitialAd, so show does nothing if it
     * was never created.
     */
    private SAAllianceAd saAllianceAd;

    @Override
    public void destory() {
        // Posted to the UI thread and guarded by a null check there, so repeated calls do nothing
        // once the first has run.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
            }
        });
    }

    @Override
    public String getNetworkName() {
        return YtCommon.getYouTuiName();
    }

    @Override
    public String getNetworkPlacementId() {
        return this.slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return YtCommon.getYouTuiSdkVersion();
    }

    @Override
    public boolean isAdReady() {
        // This becomes true only after the load callback delivers a non-null ad, and stays true
        // until destory or a failed bid clears it.
        return interstitialAd != null;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Unlike the feed adapter, a missing key is always reported through callLoadError, so it
        // reaches the bidding listener when bidding and carries the code ERROR_TYPE_PARAMS
        // otherwise.
        if (serverExtra.containsKey("appid") && serverExtra.containsKey("unitid")) {
            this.appId = (String) serverExtra.get("appid");
            YtCommon.initYouTuiADN(context, this.appId);
            this.slotId = (String) serverExtra.get("unitid");
            startLoad(context);
        } else {
            callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "appid or unitid is empty");
        }
    }

    @Override
    public void show(final Activity activity) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both checks run on the UI thread at show time; with no SAAllianceAd or a null
                // Activity the call is skipped, and no show or error event is sent.
                if (saAllianceAd != null && activity != null) {
                    saAllianceAd.b(activity);
                }
            }
        });
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Must be set before the load so its callbacks are treated as bid results; returning true
        // only means the request started.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    private void startLoad(Context context) {
        AdOptions adOptions = new AdOptions();
        Log.i(TAG, "----加载优推插屏广告，slotId = " + this.slotId + "----");
        adOptions.setAppId(this.slotId);
        // An Activity is required because createAllianceAd takes one, so any other Context fails
        // as a parameter error.
        if (context == null || !(context instanceof Activity)) {
            callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
        } else {
            saAllianceAd = AllianceAdSdk.createManager().createAllianceAd((Activity) context);
            if(saAllianceAd == null){
                callLoadError(YtErrorType.ERROR_TYPE_LOAD, "create SAAllianceAd fail");
                return;
            }
            saAllianceAd.f(adOptions, new SAInterstitialAdLoadListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + message);
                    callLoadError(code, message);
                }

                @Override
                public void onInterstitialAdLoad(SAInterstitialAd saInterstitialAd) {
                    // A null ad counts as a load failure, and interstitialAd is left as it was.
                    if (saInterstitialAd == null) {
                        callLoadError(YtErrorType.ERROR_TYPE_LOAD, "load fail, saInterstitialAd is null");
                        return;
                    }
                    // The ad is stored before the price check, and cleared again if the bid does
                    // not go ahead.
                    interstitialAd = saInterstitialAd;
                    if (isBidding) {
                        double bidPrice;
                        try {
                            // The eCPM string is the bid price: "8" bids 8.0. A null, unparsable
                            // or non-positive value clears the stored ad, so isAdReady turns
                            // false, and the bid fails.
                            bidPrice = Double.parseDouble(interstitialAd.getECPM());
                        } catch (Exception e) {
                            bidPrice = 0;
                        }
                        if (bidPrice <= 0) {
                            interstitialAd = null;
                            callLoadError(0, "bid ecpm error!");
                            return;
                        }
                        if (mBiddingListener != null) {
                            YtBiddingNotice biddingNotice = new YtBiddingNotice(saAllianceAd, bidPrice);
                            // No ad object is passed with the bid result; readiness is tracked
                            // through interstitialAd and isAdReady instead.
                            mBiddingListener.onC2SBiddingResultWithCache(biddingNotice.startBid(), null);
                        }
                    } else if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                    // Listeners are attached after success has been reported, on both the load and
                    // the bidding path; a rejected bid returns earlier and attaches none. Each
                    // forwarded event is dropped while mImpressListener is null.
                    interstitialAd.b(new SAInterstitialAdInteractionListener() { // 全屏广告变现回调函数
                        @Override
                        public void onAdClick() {
                            Log.i(TAG, "onAdClick");
                            if(mImpressListener != null) {
                                mImpressListener.onInterstitialAdClicked();
                            }
                        }

                        @Override
                        public void onAdDismiss() {
                            Log.i(TAG, "onAdDismiss");
                            if(mImpressListener != null) {
                                mImpressListener.onInterstitialAdClose();
                            }
                        }

                        @Override
                        public void onAdError(int code, String message) {
                            Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + message);
                            if(mImpressListener != null) {
                                mImpressListener.onInterstitialAdVideoError(String.valueOf(code), message);
                            }
                        }

                        @Override
                        public void onAdShow() {
                            Log.i(TAG, "onAdShow");
                            if(mImpressListener != null) {
                                mImpressListener.onInterstitialAdShow();
                            }
                        }

                        // A skipped video is reported as a close, the same as onAdDismiss, so the
                        // framework can receive a close from either event.
                        public void onSkippedVideo() {
                            Log.i(TAG, "onSkippedVideo");
                            if(mImpressListener != null) {
                                mImpressListener.onInterstitialAdClose();
                            }
                        }
                    });
                    interstitialAd.c(new SAInterstitialAdVideoListener() { // 全屏视频广告播放状态监听
                        public void onVideoComplete() {
                            Log.i(TAG, "onVideoComplete");
                            if(mImpressListener != null) {
                                mImpressListener.onInterstitialAdVideoEnd();
                            }
                        }

                        // Video playback errors use the same framework callback as onAdError
                        // above.
                        public void onVideoError(int code, String message) {
                            Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + message);
                            if(mImpressListener != null) {
                                mImpressListener.onInterstitialAdVideoError(String.valueOf(code), message);
                            }
                        }

                        // Loading and pausing of the video are only logged and not forwarded.
                        public void onVideoLoad() {
                            Log.i(TAG, "onVideoLoad");
                        }

                        public void onVideoPause() {
                            Log.i(TAG, "onVideoPause");
                        }

                        public void onVideoStartPlay() {
                            Log.i(TAG, "onVideoStartPlay");
                            if(mImpressListener != null) {
                                mImpressListener.onInterstitialAdVideoStart();
                            }
                        }
                    });
                }

                // Does nothing; load results come only through onError and onInterstitialAdLoad.
                public void onResourceLoad() {

                }
            });
        }
    }

    /**
     * Sends a failure to one listener chosen by isBidding. When bidding, it sends a fail result
     * with the message only and no cached ad; when loading, it sends the code as text, e.g. -1
     * becomes "-1". If the chosen listener is null, the failure is dropped.
     */
    private void callLoadError(int code, String msg) {
        if (isBidding) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
            }
        } else if (mLoadListener != null) {
            mLoadListener.onAdLoadError(String.valueOf(code), msg);
        }
    }
}
