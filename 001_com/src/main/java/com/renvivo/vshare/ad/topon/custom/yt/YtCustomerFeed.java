/*
 * Adapts a third-party feed ad SDK to the mediation framework's custom native adapter, for both
 * plain loads and client-side bidding. A load or bid request reads the app id, unit id and slot
 * type from the server extras and an optional size from the local extras. It then creates an
 * SAAllianceAd from the Activity context and branches to an express or a native request. The SDK
 * callbacks wrap the returned ad into a CustomNativeAd kept in nativeAd, then either report it to
 * the load listener or price it for the bidding listener. The isBidding flag, set before loading
 * starts, decides which listener gets each success and failure.
 */
package com.renvivo.vshare.ad.topon.custom.yt;

import com.blankj.utilcode.util.ThreadUtils;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.seldenix.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.List;
import java.util.Map;

import app.util2.ClipboardUtils;

import app.ads.AdOptions;
import app.ads.AllianceAdSdk;
import app.ads.NativeFeedAd;

public class YtCustomerFeed extends CustomNativeAdapter {
    private static final String TAG = "YtCustomerFeed";
    /**
     * Holds the wrapped ad handed to the framework; it is set in the SDK callbacks and released on
     * the UI thread by destory.
     */
    private CustomNativeAd                  nativeAd;
    private String                          appId     = "";
    private String                          slotId    = "";
    private String                          slotType  = "";
    /**
     * Optional sizes from the local extras; 0 means not given, and a value that fails to parse
     * leaves the field unchanged.
     */
    private int                             width     = 0;
    private int                             height    = 0;
    /**
     * Set only by startBiddingRequest and never reset, so once it is true every later result of
     * this instance goes to mBiddingListener instead of mLoadListener.
     */
    private       boolean                   isBidding = false;
    /**
     * Created on each load in startAdLoad, and also passed to YtBiddingNotice when a bid is
     * priced.
     */
    private SAAllianceAd saAllianceAd;

    @Override
    public void destory() {
        // Destruction is posted to the UI thread and the null check runs there, so a second call
        // after the first has run does nothing.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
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
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Both keys are needed; if either is missing, nothing is initialised and only an error is
        // reported. A missing partnertype leaves slotType as "", which later falls to the default
        // branch in startAdLoad and fails as an unavailable slot type.
        if (serverExtra.containsKey("appid") && serverExtra.containsKey("unitid")) {
            this.appId = (String) serverExtra.get("appid");
            YtCommon.initYouTuiADN(context, this.appId);
            if (serverExtra.containsKey("partnertype")) {
                this.slotType = serverExtra.get("partnertype").toString();
            }
            // Width and height are parsed in separate try blocks, so a bad value in one, such as
            // "abc", is logged and leaves only that field at its previous value (0 on a fresh
            // instance) without stopping the load.
            try {
                if(localExtra.containsKey("key_width")){
                    this.width = Integer.parseInt(localExtra.get("key_width").toString());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                if(localExtra.containsKey("key_height")){
                    this.height = Integer.parseInt(localExtra.get("key_height").toString());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            this.slotId = (String) serverExtra.get("unitid");
            startAdLoad(context);
        } else if (this.isBidding) {
            // In bidding mode the error goes through callLoadError to the bidding listener; the
            // plain load path calls the listener directly with an empty code string rather than
            // "0".
            callLoadError(0, "appid or unitid is empty!");
        } else if (this.mLoadListener != null) {
            this.mLoadListener.onAdLoadError("", "appid or unitid is empty!");
        }
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        return false;
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // The flag must be set before loading so that the request's callbacks are routed as bid
        // results. Returning true only means the request was started; the outcome arrives later
        // through mBiddingListener.
        this.isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    private void startAdLoad(final Context context) {
        AdOptions adOptions = new AdOptions();
        Log.i(TAG, "----加载优推原生广告，slotId = " + this.slotId + ", 类型 = " + this.slotType + ", 宽度 = " +this.width+"----");
        adOptions.setAppId(this.slotId);
        // An Activity is required because createAllianceAd takes one, so an application context
        // fails here before any SDK request.
        if (context == null || !(context instanceof Activity)) {
            callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
            return;
        }
        saAllianceAd = AllianceAdSdk.createManager().createAllianceAd((Activity) context);
        if(saAllianceAd == null){
            callLoadError(YtErrorType.ERROR_TYPE_LOAD, "create SAAllianceAd fail");
            return;
        }
        // slotType must be exactly "express" or "native" (case-sensitive); anything else,
        // including the empty default, is reported as a parameter error.
        switch (this.slotType){
            case "express":
                // Zero or negative width falls back to ClipboardUtils.screenWidth(). Height is
                // only clamped at 0, so 0 is passed through.
                if (this.width <= 0) {
                    this.width = ClipboardUtils.screenWidth();
                }
                if (this.height < 0) {
                    this.height = 0;
                }
                try {
                    adOptions.setPageNumber(this.width);
                    adOptions.setCacheSize(this.height);
                } catch (Exception e) {
                    Log.e(TAG, "set params error");
                    e.printStackTrace();
                }
                loadExpressAd(context, adOptions);
                break;
            case "native":
                loadNativeAd(context, adOptions);
                break;

            default:
                callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "unavailable slot type");
        }
    }

    private void loadExpressAd(final Context context, AdOptions adOptions){
        saAllianceAd.j(adOptions, null, new SAExpressFeedAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + message);
                callLoadError(code, message);
            }

            @Override
            public void onExpressFeedAdLoad(List<SAExpressFeedAd> saExpressFeedAdList) {
                if (saExpressFeedAdList == null || saExpressFeedAdList.isEmpty()) {
                    callLoadError(YtErrorType.ERROR_TYPE_LOAD, "load fail, ad list is null");
                    return;
                }
                // Only the first ad in the list is wrapped, because the loop breaks after one
                // pass, and any further ads are ignored. Success is not reported here but only
                // once the wrapper's render listener fires.
                for (final SAExpressFeedAd saExpressFeedAd : saExpressFeedAdList) {
                    nativeAd = new YtFeedExpressAd(context, saExpressFeedAd, new YtFeedExpressAd.ExpressAdRenderListener() {
                        @Override
                        public void onRenderSuccess() {
                            Log.i(TAG, "express render success");
                            // The eCPM string is parsed as the bid price: "12.5" bids 12.5, while
                            // null, non-numeric text or "0" all give 0 and are reported as a bid
                            // error.
                            if (isBidding) {
                                double bidPrice = 0;
                                try {
                                    bidPrice = Double.parseDouble(saExpressFeedAd.getECPM());
                                } catch (Exception e) {
                                    bidPrice = 0;
                                }
                                if (bidPrice <= 0) {
                                    callLoadError(0, "bid ecpm error!");
                                    return;
                                }
                                if (mBiddingListener != null) {
                                    YtBiddingNotice biddingNotice = new YtBiddingNotice(saAllianceAd, bidPrice);
                                    // The wrapped ad goes along with the bid result so the
                                    // framework can hold it as cached; with no bidding listener
                                    // set, the rendered ad is not reported anywhere.
                                    mBiddingListener.onC2SBiddingResultWithCache(biddingNotice.startBid(), nativeAd);
                                }
                            } else if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded(nativeAd);
                            }
                        }

                        @Override
                        public void onRenderFail(int code, String msg) {
                            // A render failure is reported like a load failure, through whichever
                            // listener isBidding selects.
                            callLoadError(code, msg);
                        }
                    });
                    break;
                }
            }

            // Does nothing; results are handled only in onError and onExpressFeedAdLoad.
            public void onResourceLoad() {

            }
        });
    }

    private void loadNativeAd(final Context context, AdOptions adOptions){
        saAllianceAd.e(adOptions, new SANativeFeedAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + message);
                callLoadError(code, message);
            }

            @Override
            public void onNativeFeedAdLoad(final NativeFeedAd nativeFeedAd) {
                Log.i(TAG, "onNativeFeedAdLoad");
                if (nativeFeedAd == null) {
                    callLoadError(YtErrorType.ERROR_TYPE_LOAD, "load fail, ad list is null");
                    return;
                }
                // There is no render step on this path, so the wrapper is reported as soon as the
                // ad arrives; it is stored in nativeAd before the price check.
                nativeAd = new YtFeedNativeAd(context, nativeFeedAd);
                if (isBidding) {
                    double bidPrice;
                    try {
                        // Uses the same pricing rule as the express path: a value that does not
                        // parse, or is not above 0, fails the bid.
                        bidPrice = Double.parseDouble(nativeFeedAd.getEcpm());
                    } catch (Exception e) {
                        bidPrice = 0;
                    }
                    if (bidPrice <= 0) {
                        callLoadError(0, "bid ecpm error!");
                        return;
                    }
                    if (mBiddingListener != null) {
                        YtBiddingNotice biddingNotice = new YtBiddingNotice(saAllianceAd, bidPrice);
                        mBiddingListener.onC2SBiddingResultWithCache(biddingNotice.startBid(), nativeAd);
                    }
                } else if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded(nativeAd);
                }
            }

            // Does nothing; results are handled only in onError and onNativeFeedAdLoad.
            public void onResourceLoad() {

            }
        });
    }
    /**
     * Routes a failure to exactly one listener based on isBidding. The bidding result carries only
     * the message and no cached ad, so the numeric code is dropped there, while the load listener
     * gets the code as a string, e.g. 3 becomes "3". If the chosen listener is null, the failure
     * is dropped.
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
