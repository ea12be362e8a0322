/*
 * Adapts an external rewarded-video SDK to the framework's CustomRewardVideoAdapter, so the
 * framework can load, bid on, show and release its ads. loadCustomNetworkAd reads appid and unitid
 * from serviceExtras and initialises through YtCommon. It then calls startLoad, which builds an
 * SAAllianceAd from an Activity and waits for the load listener. The isBidding flag, set by
 * startBiddingRequest before it takes the same load path, decides whether results go to
 * mBiddingListener or mLoadListener, and callLoadError routes failures the same way. Playback
 * events are forwarded to mImpressionListener, and rewardVideoAd doubles as the readiness flag
 * that isAdReady reads.
 */
package com.renvivo.vshare.ad.topon.custom.yt;

import com.blankj.utilcode.util.ThreadUtils;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAd;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdInteractionListener;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.Map;

import app.ads.AdOptions;
import app.ads.AllianceAdSdk;

import model.RewardInfo;

public class YtCustomerReward extends CustomRewardVideoAdapter {
    /**
     * Set only by a load that delivers an ad, and cleared again by a rejected bid or by destory;
     * isAdReady reports whether it is non-null.
     */
    private SARewardVideoAd rewardVideoAd;
    /**
     * Created anew on each load in startLoad; show uses it, so show does nothing until a load has
     * got at least this far.
     */
    private SAAllianceAd saAllianceAd;
    private static final String TAG = "YtCustomerReward";
    /**
     * appId and slotId start empty and are overwritten from serviceExtras on each load; slotId is
     * also what getNetworkPlacementId returns.
     */
    private String appId = "";
    private String slotId = "";
    /**
     * Nothing in this class sets it back to false, so once a bid has been requested, later loads
     * on the same instance also report through the bidding path.
     */
    private boolean isBidding = false;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // Only the presence of the keys is checked, so a key mapped to null still passes and the
        // cast yields null.
        if (serviceExtras.containsKey("appid") && serviceExtras.containsKey("unitid")) {
            appId = (String) serviceExtras.get("appid");
            YtCommon.initYouTuiADN(context, appId);
            slotId = (String) serviceExtras.get("unitid");
            startLoad(context);
        } else {
            String msg = "unitid is empty";
            // 优推广告回调
            callLoadError(YtErrorType.ERROR_TYPE_PARAMS, msg);
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        isBidding = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    private void startLoad(Context context) {
        AdOptions adOptions = new AdOptions();
        Log.i(TAG, "----加载优推激励广告，slotId = " + slotId + "----");
        adOptions.setAppId(slotId);
        // createAllianceAd is given an Activity, so a null context or any other kind of Context
        // fails with ERROR_TYPE_PARAMS before anything is created.
        if (context == null || !(context instanceof Activity)) {
            callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
            return;
        }
        Activity activity = (Activity) context;
        saAllianceAd = AllianceAdSdk.createManager().createAllianceAd(activity);

        if (saAllianceAd == null) {
            String msg = "create SAAllianceAd fail";
            callLoadError(YtErrorType.ERROR_TYPE_LOAD, msg);
            return;
        }
        // This anonymous listener is the only source of a load result; SDK errors pass their own
        // code straight through callLoadError.
        saAllianceAd.c(adOptions, new SARewardVideoAdLoadListener() {
            public void onResourceLoad() {
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.e(TAG, "onAdError, error code = " + errorCode + ", error msg = " + message);
                callLoadError(errorCode, message);
            }

            @Override
            public void onRewardVideoAdLoad(SARewardVideoAd saRewardVideoAd) {
                if (saRewardVideoAd == null) {
                    String msg = "load fail, saRewardVideoAd is null";
                    callLoadError(YtErrorType.ERROR_TYPE_LOAD, msg);
                    return;
                }
                // The ad is stored before any result is reported, so isAdReady is already true
                // when a listener hears of the load; a failed bid clears it again.
                rewardVideoAd = saRewardVideoAd;
                if (isBidding) {
                    // The price comes as a string; an unparsable or null value throws, the
                    // exception is swallowed and ecpm stays 0, which the next check rejects. For
                    // example, "12.5" gives 12.5 and goes on to the bid, while "abc" stays 0 and
                    // fails.
                    double ecpm = 0;
                    try {
                        ecpm = Double.parseDouble(rewardVideoAd.getECPM());
                    } catch (Exception e) {
                    }
                    if (ecpm <= 0) {
                        String msg = "bid ecpm error!";
                        rewardVideoAd = null;
                        callLoadError(0, msg);
                        return;
                    }
                    // The price is wrapped in YtBiddingNotice together with saAllianceAd, and the
                    // result of startBid is handed to the framework with null as the second
                    // argument.
                    if (mBiddingListener != null) {
                        YtBiddingNotice ytBiddingNotice = new YtBiddingNotice(saAllianceAd, ecpm);
                        mBiddingListener.onC2SBiddingResultWithCache(ytBiddingNotice.startBid(), null);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }
                // Reached in both modes, after the load has been reported; a rejected bid returns
                // earlier, so no interaction listener is attached in that case.
                rewardVideoAd.a(new SARewardVideoAdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onAdShow");
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayStart();
                        }
                    }

                    public void onVideoComplete() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayEnd();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "on video Error");
                        if (mImpressionListener != null) {
                            // The SDK callback carries no code, so ERROR_TYPE_VIDEO is sent as its
                            // decimal string.
                            mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(YtErrorType.ERROR_TYPE_VIDEO), "video error");
                        }
                    }

                    @Override
                    public void onRewardVerify(@Nullable RewardInfo rewardInfo) {
                        if (mImpressionListener != null) {
                            // The reward is granted whatever rewardInfo holds; the argument is
                            // never read.
                            mImpressionListener.onReward();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdClosed();
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getNetworkName() {
        return YtCommon.getYouTuiName();
    }

    @Override
    public void show(final Activity activity) {

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (saAllianceAd != null && activity != null) {
                    saAllianceAd.i(activity);
                }
            }
        });
    }

    @Override
    public void destory() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoAd != null) {
                    rewardVideoAd.destroy();
                    rewardVideoAd = null;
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
        return rewardVideoAd != null;
    }

    /**
     * In bidding mode the code is dropped and only msg reaches the framework, as a failed bid
     * result; otherwise both go to mLoadListener, with the code as a decimal string, for example
     * "393218" for ERROR_TYPE_LOAD.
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
