/*
 * Connects a feed ad network to a mediation framework's native-ad slot. loadCustomNetworkAd reads
 * the flags and IDs from its two maps and initialises the SDK through YTSDKManager. From the init
 * callback it reads the unit type and width, then startAdLoad creates the ad manager on a
 * TaskExecutor task and sends the request to loadNativeAd or loadExpressAd. Each result or failure
 * goes to the bidding listener when isBidding is set, which startBiddingRequest does before
 * loading, and to the load listener otherwise. Loaded ads stay in nativeAd or expressAd until
 * destory releases them.
 */
package com.seldenix.ssp.adapter.taku.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.seldenix.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.seldenix.ssp.adapter.taku.common.YTSDKManager;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import app.ads.AdOptions;
import app.ads.AllianceAdSdk;
import app.ads.NativeFeedAd;
import task.executor.TaskExecutor;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class YTCustomerFeedAdapter extends CustomNativeAdapter {

    /**
     * Created anew on every load in startAdLoad; loadNativeAd and loadExpressAd call methods on
     * it, so they must only run after that creation succeeds.
     */
    public SAAllianceAd allianceAd;

    public YTFeedExpressAd expressAd;

    public FeedNativeAd nativeAd;

    /**
     * Wraps the current allianceAd and is handed to the framework as the notice object of every
     * successful bid result.
     */
    public CustomerBiddingNotice feedLoader;

    public String appId = "";

    /**
     * Comes from slot_id, or from unit_id when slot_id is missing or empty; an empty result stops
     * the load.
     */
    public String slotId = "";

    /**
     * Chooses the load path: "native" or "express", and any other value, including the empty
     * default, fails the load; a value in extras overrides one in params.
     */
    public String unitType = "";
    //宽
    public String width = "";


    public String pendingValue = "";
    // 是否竞价

    public boolean isBidding = false;
    // 摇一摇

    public boolean shakeEnabled = true;
    //视频静音
    public boolean videoMute = true;

    public int counter = 0;

    /**
     * Runs on a TaskExecutor task, so completion is reported only through the listeners and never
     * through a return value.
     */
    private void startAdLoad(Context context) {
        TaskExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                AdOptions options = new AdOptions();
                Log.i("YTAdapter", "----加载优推原生广告, slotId = " + slotId
                        + ", 类型 = " + unitType + ", 宽度 = " + width
                        + ", 摇一摇 = " + shakeEnabled
                        + ", 静音 = " + videoMute + "----");
                options.setAppId(slotId);
                options.setEnabledFlag(shakeEnabled);
                options.setDebug(videoMute);
                options.setLoggingEnabled(videoMute);

                // Only an Activity can create the manager; a null or non-Activity context fails
                // here with a load error and nothing is requested.
                if (context != null && context instanceof Activity) {
                    allianceAd = AllianceAdSdk.createManager().createAllianceAd((Activity) context);
                    if (allianceAd == null){
                        callLoadError(393218, "create SAAllianceAd fail");
                        return;
                    }
                    // Built after the manager exists and before the dispatch, so both success
                    // paths have a notice object to attach to a bid.
                    feedLoader=new CustomerBiddingNotice(allianceAd);
                    switch (unitType) {
                        case "native":
                            loadNativeAd(context, options);
                            break;
                        case "express":
                            // The express path needs a width; an empty string fails here, before
                            // any parsing is tried.
                            if (width.isEmpty()) {
                                callLoadError(393217, "width is empty");
                                return;
                            }
                            // A non-numeric width such as "abc" throws on the first setter, so
                            // none of the three values is set, yet the express load below still
                            // goes ahead.
                            try {
                                options.setPageNumber(Integer.valueOf(width));
                                options.setCacheSize(0);
                                options.setTimeoutMs(Integer.valueOf(width));
                            } catch (Exception e) {
                                Log.e("YtCustomerFeed", "set params error");
                                e.printStackTrace();
                            }
                            loadExpressAd(context, options);
                            break;
                        default:
                            callLoadError(393217, "未监测到原生广告类型标识，请检查聚合后台下发配置");
                            break;
                    }
                } else {
                    callLoadError(393217, "context is null or context not instanceof Activity");
                }
            }
        });
    }

    /**
     * Divides pixels by the screen density and rounds: 1080 px at density 3.0 gives 360, and 1000
     * px at 2.75 gives 363.6, which rounds to 364.
     */
    private int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void destory() {
        // The release is posted as a task, and each field is cleared after destroy, so a later
        // call finds null and does nothing more.
        TaskExecutor.postTask(new Runnable() {
            @Override
            public void run() {
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
                if (expressAd != null) {
                    expressAd.destroy();
                    expressAd = null;
                }
            }
        });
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

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> params, Map<String, Object> extras) {
        // The ENABLE_SHAKE and VIDEO_MUTE values are cast straight to Boolean, so they must hold
        // Boolean objects when present.
        if (extras != null) {
            if (extras.containsKey("ENABLE_SHAKE")) {
                shakeEnabled = (Boolean) extras.get("ENABLE_SHAKE");
            }
            if (extras.containsKey("VIDEO_MUTE")) {
                videoMute = (Boolean) extras.get("VIDEO_MUTE");
            }
        }
        // Only the presence of the app_id key is checked here; its value is passed to init as
        // given.
        if (params.containsKey("app_id")) {
            appId = (String) params.get("app_id");
        } else {
            callLoadError(393217, "应用id或广告位id为空，请检查聚合后台下发配置!");
            return;
        }
        if (params.containsKey("slot_id")) {
            slotId = (String) params.get("slot_id");
        }

        // Falls back to unit_id only when slot_id gave nothing usable.
        if (slotId == null || slotId.isEmpty()) {
            if (params.containsKey("unit_id")) {
                slotId = (String) params.get("unit_id");
            }
        }

        if (slotId == null || slotId.isEmpty()) {
            callLoadError(393217, "广告位id为空，请检查聚合后台下发配置!");
            return;
        }

        YTSDKManager.init(context, appId, new YTSDKManager.YtAdInitCallBack() {
            @Override
            public void onResult(boolean isSuccess) {
                // Any exception while reading these values is logged and swallowed; the load still
                // starts with whatever was set before it.
                try {
                    if (params.containsKey("unit_type")) {
                        unitType = params.get("unit_type").toString();
                    }
                    if (extras != null) {
                        if (extras.containsKey("unit_type")) {
                            unitType = extras.get("unit_type").toString();
                        }
                    }
                    if (params.containsKey("width")) {
                        width = params.get("width").toString();
                    }
                    // key_width is taken as pixels and converted to dp, and it wins over a plain
                    // width in extras, which in turn overrides the width in params.
                    if (extras != null) {
                        if (extras.containsKey("key_width")) {
                            width = extras.get("key_width").toString();
                            //px转dp
                            width = "" + pxToDp(context, Integer.valueOf(width));
                        } else if (extras.containsKey("width")) {
                            width = extras.get("width").toString();
                        }
                    }
                } catch (Exception e) {
                    Log.e("YtCustomerFeed", "loadAdParams error :" + e.getMessage());
                }
                startAdLoad(context);
            }
        });
    }

    /**
     * 加载模板原生广告
     */
    public final void loadExpressAd(Context context, AdOptions options) {
        // Uses only the first ad of the returned list and reports success only after it renders,
        // so a render failure reaches callLoadError like a load failure.
        Log.e("YtCustomerFeed", "loadExpressAd");
        allianceAd.j(options, null, new SAExpressFeedAdLoadListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e("YtCustomerFeed", "onAdError, error code = " + errorCode + ", error msg = " + errorMsg);
                callLoadError(errorCode, errorMsg);
            }

            @Override
            public void onExpressFeedAdLoad(List list) {
                if (list == null || list.isEmpty()) {
                    callLoadError(393218, "load fail, ad list is null");
                } else {
                    final SAExpressFeedAd ad = (SAExpressFeedAd) list.get(0);

                    expressAd = new YTFeedExpressAd(context, ad);
                    expressAd.renderAd(new YTFeedExpressAd.ExpressAdRenderListener() {
                        @Override
                        public void onRenderFail(int errorCode, String errorMsg) {
                            callLoadError(errorCode, errorMsg);
                        }

                        @Override
                        public void onRenderSuccess() {
                            Log.i("YTAdapter", "express render success");
                            // In bidding the ECPM string is parsed, and a missing or unparsable
                            // value stays 0 and fails the bid. Otherwise the price is divided by
                            // 100 and offered in RMB, so "1250" bids 12.5, with a fresh random
                            // auction ID each time.
                            if (isBidding) {
                                double bidPrice = 0.0;
                                try {
                                    bidPrice = Double.parseDouble(ad.getECPM());
                                } catch (Exception e) {
                                }

                                if (bidPrice <= 0) {
                                    callLoadError(0, "bid ecpm error!");
                                    return;
                                }
                                ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
                                String auctionId = UUID.randomUUID().toString();
                                if (mBiddingListener != null) {
                                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(bidPrice / 100, auctionId, feedLoader, currency), expressAd);
                                }
                            } else {
                                if (mLoadListener != null) {
                                    mLoadListener.onAdCacheLoaded(expressAd);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载原生信息流
     */
    public final void loadNativeAd(Context context, AdOptions options) {

        // Native ads have no render step, so the wrapped ad is reported as soon as the network
        // returns it.
        allianceAd.e(options, new SANativeFeedAdLoadListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e("YtCustomerFeed", "onAdError, error code = " + errorCode + ", error msg = " + errorMsg);
                callLoadError(errorCode, errorMsg);
            }

            @Override
            public void onNativeFeedAdLoad(NativeFeedAd feedAd) {
                Log.i("YTAdapter", "onNativeFeedAdLoad");
                if (feedAd == null) {
                    callLoadError(393218, "load fail, ad list is null");
                } else {
                    // Assigned before the bid check, so an ad whose bid fails is still held and
                    // released later by destory.
                    nativeAd = new FeedNativeAd(context, feedAd);
                    if (isBidding) {
                        // Same bid rule as the express path: an ECPM that is missing, unparsable
                        // or not above zero fails, and any other value is divided by 100 and
                        // offered in RMB.
                        double bidPrice = 0.0;
                        try {
                            bidPrice = Double.parseDouble(feedAd.getEcpm());
                        } catch (Exception e) {
                        }

                        if (bidPrice <= 0) {
                            callLoadError(0, "bid ecpm error!");
                            return;
                        }
                        ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
                        String auctionId = UUID.randomUUID().toString();
                        if (mBiddingListener != null) {
                            mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(bidPrice / 100, auctionId, feedLoader, currency), nativeAd);
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded(nativeAd);
                        }
                    }
                }
            }
        });


    }

    /**
     * Routes every failure by mode: a bidding failure sends a fail result with no ad and drops the
     * numeric code, while a normal failure passes the code as a string to the load listener.
     */
    private void callLoadError(int code, String errorMsg) {
        if (isBidding) {
            if (mBiddingListener != null)
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorMsg), null);
        } else {
            if (mLoadListener != null)
                mLoadListener.onAdLoadError("" + code, errorMsg);
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverInfo, Map<String, Object> localInfo, ATBiddingListener biddingListener) {
        // Set before loading so that every later result and error in this adapter goes to the
        // bidding listener.
        isBidding = true;
        loadCustomNetworkAd(context, serverInfo, localInfo);
        return true;
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean is, boolean flag) {
        // Returns false whatever the arguments are.
        return false;
    }
}
