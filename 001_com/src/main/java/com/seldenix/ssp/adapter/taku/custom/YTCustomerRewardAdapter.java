/*
 * Bridges a reward-video ad source into the mediation framework's custom reward-video adapter
 * contract. A load first reads per-request toggles and server-side ids and initialises the network
 * through YTSDKManager. It then, on a background task, builds options, creates an SAAllianceAd
 * from an Activity and registers a load listener. A delivered SARewardVideoAd is kept as the
 * readiness state. In bidding mode its eCPM becomes a client-side bid; otherwise a cache-loaded
 * event is sent. Playback events from the ad are relayed to the impression listener, and show
 * hands the given Activity to the stored SAAllianceAd.
 */
package com.seldenix.ssp.adapter.taku.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAd;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdInteractionListener;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.seldenix.ssp.adapter.taku.common.YTSDKManager;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import app.ads.AdOptions;
import app.ads.AllianceAdSdk;
import model.RewardInfo;
import task.executor.TaskExecutor;

import java.util.Map;
import java.util.UUID;

/**
 * Fields carry state from the asynchronous load callbacks into show, destory and isAdReady.
 */
public class YTCustomerRewardAdapter extends CustomRewardVideoAdapter {
    /**
     * Filled by loadCustomNetworkAd; slotId is also what getNetworkPlacementId reports, so it
     * stays empty until a load has read it.
     */
    private String appId = "", slotId = "";
    /**
     * Set only by startBiddingRequest and never cleared, so once true every later success and
     * error of this instance goes to the bidding listener instead of the load listener.
     */
    private boolean bidding = false;

    SARewardVideoAd rewardVideoAd;
    SAAllianceAd allianceAd;

    /**
     * Defaults used when localExtra omits ENABLE_SHAKE or VIDEO_MUTE; values read during one load
     * carry over to the next load on the same instance.
     */
    private boolean shakeEnabled = true;
    private boolean videoMuted = true;

    @Override
    public void destory() {
        // Release is posted to the main thread rather than done on the caller's thread; clearing
        // the field afterwards makes isAdReady return false.
        TaskExecutor.executeOnMain(new Runnable() {
            @Override
            public void run() {
                //销毁广告
                if (rewardVideoAd != null) {
                    rewardVideoAd.destroy();
                    rewardVideoAd = null;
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
    public boolean isAdReady() {
        // True from the first non-null load result until destroy or a failed bid clears it.
        return rewardVideoAd != null;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        if (localExtra != null) {
            if (localExtra.containsKey("ENABLE_SHAKE")) {
                // The cast unboxes, so the caller must supply a Boolean under this key, and
                // likewise for VIDEO_MUTE below.
                this.shakeEnabled = (boolean) localExtra.get("ENABLE_SHAKE");
            }
            if (localExtra.containsKey("VIDEO_MUTE")) {
                this.videoMuted = (boolean) localExtra.get("VIDEO_MUTE");
            }
        }

        /** Initial your SDK by the parameters in serverExtra */
        if (serverExtra.containsKey("app_id")) {
            // Only the presence of app_id gates loading; without it the error after this block is
            // reported instead.
            appId = (String) serverExtra.get("app_id");
            //有些外部渠道配置的位置id在"slot_id", 另一些有可能在"unit_id"
            if (serverExtra.containsKey("slot_id")) {
                slotId = (String) serverExtra.get("slot_id");
            }
            // Fallback order: slot_id wins when non-empty, otherwise unit_id. For example, slot_id
            // "" with unit_id "123" gives slotId "123", and an empty result from both ends in the
            // error below.
            if (slotId == null || slotId.isEmpty()) {
                if (serverExtra.containsKey("unit_id")) {
                    slotId = (String) serverExtra.get("unit_id");
                }
            }
            if (slotId == null || slotId.isEmpty()) {
                callLoadError(393217, "广告位id为空，请检查聚合后台下发配置!");
                return;
            }
            //init sdk first
            YTSDKManager.init(context, appId, new YTSDKManager.YtAdInitCallBack() {
                @Override
                public void onResult(boolean success) {
                    startLoad(context);
                }
            });
            // Returning here keeps the missing-app_id error below from also firing.
            return;
        }
        callLoadError(393217, "应用id或广告位id为空，请检查聚合后台下发配置!");
    }

    private void startLoad(Context context) {
        // The work runs through TaskExecutor, so load callbacks may arrive off the thread that
        // called loadCustomNetworkAd.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                /**
                 * 广告参数配置
                 */
                AdOptions adOptions = new AdOptions();
                Log.i("YTAdapter", "----加载优推激励广告, slotId = " + slotId + ", 摇一摇 = " + shakeEnabled + ", 静音 = " + videoMuted + "----");
                adOptions.setAppId(slotId);
                adOptions.setEnabledFlag(shakeEnabled); //摇一摇配置
                adOptions.setDebug(videoMuted);        //等同于控制视频是否静音
                adOptions.setLoggingEnabled(videoMuted);

                // The Activity check follows option setup but precedes creating the ad entry,
                // because createAllianceAd takes an Activity; an Application or Service context
                // ends the load here.
                if (context == null || !(context instanceof Activity)) {
                    callLoadError(393217, "context is null or context not instanceof Activity");
                    return;
                }
                /**
                 * 创建广告入口
                 */
                allianceAd = AllianceAdSdk.createManager().createAllianceAd((Activity) context);
                if (allianceAd == null) {
                    callLoadError(393218, "create SAAllianceAd fail");
                    return;
                }

                // Built once per load from the same SAAllianceAd and passed to
                // ATBiddingResult.success as the notice object for this bid.
                CustomerBiddingNotice biddingNotice = new CustomerBiddingNotice(allianceAd);

                /**
                 * SAAllianceAd 数据准备完毕之后加载广告
                 */
                allianceAd.c(adOptions, new SARewardVideoAdLoadListener() {
                    @Override
                    public void onRewardVideoAdLoad(SARewardVideoAd saRewardVideoAd) { //激励视频缓存，等待播放
                        // A null result counts as a load failure and leaves rewardVideoAd as it
                        // was.
                        if (saRewardVideoAd == null) {
                            callLoadError(393218, "load fail, saRewardVideoAd is null");
                            return;
                        }

                        // Stored before the bid check so isAdReady turns true; the bidding path
                        // clears it again when the price is unusable.
                        rewardVideoAd = saRewardVideoAd;
                        if (bidding) {
                            double ecpm = 0;
                            // getECPM returns text; any parse exception is swallowed and leaves
                            // ecpm at 0, which the next check rejects as a failed bid.
                            try {
                                ecpm = Double.parseDouble(rewardVideoAd.getECPM());
                            } catch (Exception e) {
                            }
                            if (ecpm <= 0) {
                                rewardVideoAd = null;
                                callLoadError(0, "bid ecpm error!");
                                return;
                            }
                            ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
                            String requestId = UUID.randomUUID().toString();
                            // The reported price is the parsed value divided by 100, e.g. an eCPM
                            // string "250" becomes a bid of 2.5 in RMB, tagged with a fresh random
                            // request id.
                            if (mBiddingListener != null) {
                                /**
                                 * 出价大于0时，将 Bid price 传入 success 接口
                                 */
                                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm / 100.0d, requestId, biddingNotice, currency), null);
                            }
                        } else {
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }

                        //监听广告交互
                        rewardVideoAd.a(new SARewardVideoAdInteractionListener() {
                            // Reward verification maps to onReward; the RewardInfo payload is not
                            // forwarded.
                            @Override
                            public void onRewardVerify(RewardInfo rewardInfo) {
                                // 激励校验回调
                                if (mImpressionListener != null) {
                                    mImpressionListener.onReward();
                                }
                            }

                            @Override
                            public void onVideoError() {
                                //视频播放失败回调
                                Log.e("YtCustomerReward", "on video Error");
                                if (mImpressionListener != null) {
                                    // A fixed error code is sent because this callback carries
                                    // none.
                                    mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(393219), "video error");
                                }
                            }

                            @Override
                            public void onAdShow() {
                                //开始播放广告
                                Log.i("YtCustomerReward", "onAdShow");
                                if (mImpressionListener != null) {
                                    mImpressionListener.onRewardedVideoAdPlayStart();
                                }
                            }

                            @Override
                            public void onAdClick() {
                                // 广告点击回调
                                if (mImpressionListener != null) {
                                    mImpressionListener.onRewardedVideoAdPlayClicked();
                                }
                            }

                            @Override
                            public void onAdClose() {
                                // 广告关闭回调
                                if (mImpressionListener != null) {
                                    mImpressionListener.onRewardedVideoAdClosed();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        // An error after a successful cache is treated as a playback failure with
                        // the original code; before that it goes through callLoadError as a load
                        // or bid failure.
                        Log.e("YtCustomerReward", "onAdError, error code = " + code + ", error msg = " + message);
                        //如果已缓存成功
                        if (isAdReady()) {
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(code), "error msg:" + message);
                            }
                        } else {
                            callLoadError(code, message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Routes failures by mode: in bidding mode only the message reaches ATBiddingResult.fail and
     * the code is dropped; otherwise the code is turned into a string for onAdLoadError.
     */
    private void callLoadError(int code, String message) {
        if (bidding) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(message), null);
            }
            return;
        }
        if (mLoadListener != null) {
            mLoadListener.onAdLoadError(String.valueOf(code), message);
        }
    }

    @Override
    public void show(Activity activity) {
        // Show is submitted to TaskExecutor and does nothing if no SAAllianceAd was created or
        // activity is null.
        TaskExecutor.submit(new Runnable() {
            @Override
            public void run() { //加载完成，播放广告
                if (allianceAd != null && activity != null) {
                    allianceAd.i(activity);
                }
            }
        });
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra,
                                       Map<String, Object> localExtra, ATBiddingListener listener) {
        // The flag must be set before loading so that callLoadError and the load callback choose
        // the bidding listener over the load listener.
        bidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

}
