/*
 * Adapts the ad SDK's banner to the mediation framework's custom banner contract, for both plain
 * loads and client-side bidding. loadCustomNetworkAd reads appid and unitid from serviceExtras,
 * initialises the SDK and calls startAdLoad, which needs an Activity to create an SAAllianceAd and
 * then registers load and interaction listeners. The isBidding flag, set by startBiddingRequest,
 * decides whether results and errors go to mLoadListener or mBiddingListener, and impressions go
 * to mImpressionEventListener. getBannerView returns the view stored once loading succeeds.
 */
package com.renvivo.vshare.ad.topon.custom.yt;

import com.blankj.utilcode.util.ThreadUtils;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.banner.SABannerAd;
import com.seldenix.ssp.ad.api.banner.SABannerAdInteractionListener;
import com.seldenix.ssp.ad.api.banner.SABannerAdLoadListener;
import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;

import java.util.Map;

import app.ads.AdOptions;
import app.ads.AllianceAdSdk;

public class YtCustomerBanner extends CustomBannerAdapter {

    private final static String TAG = "YtCustomerBanner";
    /**
     * Set from serviceExtras on each load. getNetworkPlacementId returns slotId, which stays empty
     * until a load arrives with both keys.
     */
    private String appId = "";
    private String slotId = "";
    private View bannerView;
    private SABannerAd bannerAd;
    /**
     * Only startBiddingRequest sets this flag and nothing in this class resets it, so once an
     * instance is used for bidding, all its later outcomes are routed as bids.
     */
    private boolean isBidding = false;
    private SAAllianceAd saAllianceAd;

    /**
     * In load mode the int code becomes a string, so 3 becomes "3". In bidding mode the code is
     * dropped and only msg reaches ATBiddingResult.fail. A null listener silently drops the error.
     */
    private void callLoadError(int code, String msg) {
        if (!this.isBidding) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(code + "", msg);
            }
        } else {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
            }
        }
    }

    @Override
    public View getBannerView() {
        View adView;
        if (this.bannerView != null) {
            adView = this.bannerView;
        } else {
            Log.e(TAG, "ad view is null, please check if load finish");
            adView = null;
        }
        return adView;
    }

    @Override
    public String getNetworkName() {
        return YtCommon.getYouTuiName();
    }

    @Override
    public void destory() {
        // The destroy runs later on the UI thread, hence the null check inside the Runnable.
        // bannerView and saAllianceAd stay referenced afterwards.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (YtCustomerBanner.this.bannerAd != null) {
                    YtCustomerBanner.this.bannerAd.destroy();
                    YtCustomerBanner.this.bannerAd = null;
                }
            }
        });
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
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // Both keys must be present. containsKey passes even for null values, and a non-String
        // value makes the cast throw ClassCastException. Initialisation repeats on every load.
        if (serviceExtras.containsKey("appid") && serviceExtras.containsKey("unitid")) {
            this.appId = (String) serviceExtras.get("appid");
            YtCommon.initYouTuiADN(context, this.appId);
            this.slotId = (String) serviceExtras.get("unitid");
            startAdLoad(context);
            return;
        }
        // When keys are missing, bidding mode reports through callLoadError with code 0, and load
        // mode calls onAdLoadError directly with an empty code string.
        if (this.isBidding) {
            callLoadError(0, "appid or unitid is empty!");
        } else if (this.mLoadListener != null) {
            this.mLoadListener.onAdLoadError("", "appid or unitid is empty!");
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // The flag is set before loading so that every outcome, including an early parameter
        // error, routes to the bidding listener. The method returns true even when loading then
        // fails.
        this.isBidding = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    private void startAdLoad(Context context) {
        AdOptions adOptions = new AdOptions();
        Log.i(TAG, "----加载优推横幅广告，slotId = " + this.slotId + "----");
        adOptions.setAppId(this.slotId);
        // Only an Activity can create the ad. Any other context, including null, ends with
        // ERROR_TYPE_PARAMS.
        if (context != null && (context instanceof Activity)) {
            // A null result reports ERROR_TYPE_LOAD and returns without registering any listener.
            this.saAllianceAd = AllianceAdSdk.createManager().createAllianceAd((Activity) context);
            if (this.saAllianceAd == null) {
                callLoadError(YtErrorType.ERROR_TYPE_LOAD, "create SAAllianceAd fail");
                return;
            } else {
                // Outcomes arrive through this listener. Errors pass through callLoadError, so the
                // bidding flag chooses where they go.
                this.saAllianceAd.g(adOptions, null, new SABannerAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + message);
                        reportLoadError(YtCustomerBanner.this, code, message);
                    }

                    @Override
                    public void onBannerAdLoad(SABannerAd saBannerAd, View view) {
                        if (saBannerAd == null) {
                            reportLoadError(YtCustomerBanner.this, YtErrorType.ERROR_TYPE_LOAD, "load fail, SABannerAd is null");
                            return;
                        }
                        // bannerAd is stored before the price check, so a rejected bid still
                        // leaves it set.
                        bannerAd = saBannerAd;
                        if (isBidding(YtCustomerBanner.this)) {
                            // Price stays 0 when getECPM is not a number. A non-positive price
                            // reports an error and no bid notice is built.
                            double price = 0.0;
                            try {
                                price = Double.parseDouble(bannerAd.getECPM());
                            } catch (Exception unused) {
                            }
                            // For example, getECPM "150" gives 150.0, which passes and becomes the
                            // bid, read as RMB cents by the notice. "0" and "abc" both end at 0.0
                            // and fail.
                            if (price <= 0.0) {
                                reportLoadError(YtCustomerBanner.this, 0, "bid ecpm error!");
                                return;
                            }
                            // With no bidding listener, a successful bid is dropped without any
                            // report. Plain loads signal onAdCacheLoaded instead.
                            if (mBiddingListener != null) {
                                YtBiddingNotice biddingNotice = new YtBiddingNotice(getSaAllianceAd(YtCustomerBanner.this), price);
                                mBiddingListener.onC2SBiddingResultWithCache(biddingNotice.startBid(), null);
                            }
                        } else if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                        // This listener is registered after success has been reported. Later
                        // onAdError calls still pass through callLoadError and so reach the
                        // bidding listener in bidding mode, and impression events are skipped when
                        // mImpressionEventListener is null.
                        bannerAd.d(new SABannerAdInteractionListener() {
                            @Override
                            public void onAdError(int code, String message) {
                                Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + message);
                                reportLoadError(YtCustomerBanner.this, code, message);
                            }

                            @Override
                            public void onAdClose() {
                                Log.i(TAG, "onAdClose: ");
                                if (mImpressionEventListener != null) {
                                    mImpressionEventListener.onBannerAdClose();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                Log.i(TAG, "onAdShow");
                                if (mImpressionEventListener != null) {
                                    mImpressionEventListener.onBannerAdShow();
                                }
                            }

                            @Override
                            public void onAdClick() {
                                Log.i(TAG, "onAdClick");
                                if (mImpressionEventListener != null) {
                                    mImpressionEventListener.onBannerAdClicked();
                                }
                            }
                        });
                        // When the SDK supplies no view, a wrap-content FrameLayout built from the
                        // Activity is passed to the SAAllianceAd and used as the banner view.
                        // Either way, bannerView is set only after the listener was notified
                        // above, so a getBannerView call made synchronously from that notification
                        // returns null.
                        if (view == null) {
                            FrameLayout frameLayout = new FrameLayout(context);
                            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            getSaAllianceAd(YtCustomerBanner.this).h(frameLayout);
                            setBannerView(YtCustomerBanner.this, frameLayout);
                        } else {
                            setBannerView(YtCustomerBanner.this, view);
                        }
                    }

                    @Override
                    public void onResourceLoad() {

                    }



                });
                return;
            }
        }
        // Reached only when context is null or not an Activity, since every path in the Activity
        // branch returns.
        callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
    }

    /**
     * These static accessors take the adapter explicitly, and the anonymous listeners use them to
     * read and write its private state.
     */
    public static void setBannerView(YtCustomerBanner customBanner, View view) {
        customBanner.bannerView = view;
    }

    public static SABannerAd getBannerAd(YtCustomerBanner customBanner) {
        return customBanner.bannerAd;
    }

    public static void setBannerAd(YtCustomerBanner customBanner, SABannerAd saBannerAd) {
        customBanner.bannerAd = saBannerAd;
    }

    public static boolean isBidding(YtCustomerBanner customBanner) {
        return customBanner.isBidding;
    }

    public static SAAllianceAd getSaAllianceAd(YtCustomerBanner customBanner) {
        return customBanner.saAllianceAd;
    }

    public static void reportLoadError(YtCustomerBanner customBanner, int code, String message) {
        customBanner.callLoadError(code, message);
    }
}
