/*
 * Adapts an external splash-ad SDK to the framework's CustomSplashAdapter, using the same load,
 * bid and failure routing as the rewarded adapter. loadCustomNetworkAd checks serviceExtras for
 * appid and unitid, initialises through YtCommon, and calls startLoad. startLoad needs an Activity
 * to build the SAAllianceAd, then hands a load listener to d. The isBidding flag set by
 * startBiddingRequest decides whether outcomes go to mBiddingListener or mLoadListener. Once an ad
 * arrives, splashAd marks readiness; show places the ad in the caller's container on the UI
 * thread, and both skip and countdown end are reported as a dismiss.
 */
package com.renvivo.vshare.ad.topon.custom.yt;

import com.blankj.utilcode.util.ThreadUtils;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.splash.SASplashAd;
import com.seldenix.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.seldenix.ssp.ad.api.splash.SASplashAdLoadListener;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.Map;

import app.ads.AdOptions;
import app.ads.AllianceAdSdk;

public class YtCustomerSplash extends CustomSplashAdapter {
    /**
     * Non-null only after a load has delivered an ad that was not rejected in bidding, and until
     * destory clears it; isAdReady reads it.
     */
    private SASplashAd splashAd;

    private static final String TAG = "YtCustomerSplash";

    private String appId = "";
    private String slotId = "";
    /**
     * Set by startBiddingRequest and never reset here, so every later load on the same instance
     * reports through the bidding path.
     */
    private boolean isBidding = false;
    /**
     * Replaced on every load; show displays the splash through this object, not through splashAd.
     */
    private SAAllianceAd saAllianceAd;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // Only key presence is checked; a key mapped to null passes and its cast value is null.
        if (serviceExtras.containsKey("appid") && serviceExtras.containsKey("unitid")) {
            appId = (String) serviceExtras.get("appid");
            YtCommon.initYouTuiADN(context, appId);
            slotId = (String) serviceExtras.get("unitid");
            startLoad(context);
        } else {
            String msg = "appid or unitid is empty!";
            // 优推广告回调
            if (isBidding) {
                callLoadError(0, msg);
            } else if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", msg);
            }
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        Log.i(TAG, "----开始加载开屏竞价广告----");
        isBidding = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    private void startLoad(Context context) {
        Log.i(TAG, "----加载优推开屏广告，slotId = " + slotId + "----");
        AdOptions adOptions = new AdOptions();
        adOptions.setAppId(slotId);
        // A null context or any non-Activity context fails with ERROR_TYPE_PARAMS before any SDK
        // object is made.
        if (context == null || !(context instanceof Activity)) {
            callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
            return;
        }
        Activity activity = (Activity) context;
        saAllianceAd = AllianceAdSdk.createManager().createAllianceAd(activity);

        if (saAllianceAd == null) {
            Log.i(TAG, "----create SAAllianceAd fail----");
            String msg = "create SAAllianceAd fail";
            callLoadError(YtErrorType.ERROR_TYPE_LOAD, msg);
            return;
        }
        // A load ends in failure through onError, through onSplashAdLoad with a null ad, or
        // through onTimeOut; only onSplashAdLoad with an ad can succeed.
        saAllianceAd.d(adOptions, null, 5000, new SASplashAdLoadListener() {
            @Override
            public void onError(int errorCode, String message) {
                Log.e(TAG, "onAdError, slotId = " + slotId + ", error code = " + errorCode + ", error msg = " + message);
                callLoadError(errorCode, message);
            }

            @Override
            public void onSplashAdLoad(SASplashAd saSplashAd) {
                Log.i(TAG, "----onSplashAdLoad----");
                if (saSplashAd == null) {
                    String msg = "load fail, saSplashAd is null";
                    callLoadError(YtErrorType.ERROR_TYPE_LOAD, msg);
                    return;
                }
                // The ad is stored before any result is reported, so isAdReady is already true
                // when a listener is told; a failed bid clears it again.
                splashAd = saSplashAd;
                if (isBidding) {
                    // An unparsable or null price string throws, the exception is swallowed and
                    // ecpm stays 0, so the bid is rejected; "8" would give 8.0 and go on to the
                    // bid.
                    double ecpm = 0;
                    try {
                        ecpm = Double.parseDouble(splashAd.getECPM());
                    } catch (Exception e) {
                    }
                    if (ecpm <= 0) {
                        String msg = "bid ecpm error!";
                        splashAd = null;
                        callLoadError(0, msg);
                        return;
                    }
                    // The notice built from saAllianceAd and the price produces the value passed
                    // to the framework, with null as the second argument.
                    if (mBiddingListener != null) {
                        Log.i(TAG, "----onC2SBiddingResultWithCache slotId = " + slotId + ", bidPrice：" + ecpm + "----");
                        YtBiddingNotice ytBiddingNotice = new YtBiddingNotice(saAllianceAd, ecpm);
                        mBiddingListener.onC2SBiddingResultWithCache(ytBiddingNotice.startBid(), null);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }
                // Attached after success has been reported, in both modes; a rejected bid returns
                // before this, so it never gets interaction callbacks.
                splashAd.g(new SASplashAdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "onAdClick");
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onAdShow");
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdShow();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        Log.i(TAG, "onAdSkip");
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.i(TAG, "onAdTimeOver");
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }
                });
            }

            public void onResourceLoad() {

            }

            // A load timeout is reported as ERROR_TYPE_LOAD with a fixed message.
            public void onTimeOut() {
                String msg = "load time out";
                callLoadError(YtErrorType.ERROR_TYPE_LOAD, msg);
            }
        });
    }

    @Override
    public String getNetworkName() {
        return YtCommon.getYouTuiName();
    }

    @Override
    public void show(final Activity activity, final ViewGroup viewGroup) {

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (saAllianceAd != null && viewGroup != null) {
                    viewGroup.removeAllViews();
                    saAllianceAd.showSplash(viewGroup);
                }
            }
        });
    }

    @Override
    public void destory() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (splashAd != null) {
                    splashAd.destroy();
                    splashAd = null;
                }
            }
        });

    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return YtCommon.getYouTuiSdkVersion();
    }

    @Override
    public boolean isAdReady() {
        return splashAd != null;
    }

    /**
     * Bidding mode drops the code and sends only msg as a failed bid; otherwise the code goes to
     * mLoadListener as a decimal string, for example "393217" for ERROR_TYPE_PARAMS.
     */
    private void callLoadError(int errorCode, String msg) {
        if (isBidding) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(errorCode), msg);
            }
        }
    }
}
