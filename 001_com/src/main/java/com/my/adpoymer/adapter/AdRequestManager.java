/*
 * Starts an ad request in its constructor, then shows or destroys the ad that the request loaded.
 * The constructor works out how much of the countdown is left and passes the configs through
 * iniAdSDKManager. On that method's synchronous onSuccess callback, it hands the non-null configs
 * to the bid method chosen by suffix. Every failure goes through requestAdFailed, which notifies
 * the listener for that suffix and pushes statistics. The show methods and destroyMyAd act on
 * whichever inherited ad object the bid step filled, and most show paths are posted to the UI
 * thread of the Activity behind the context.
 */
package com.my.adpoymer.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.adapter.bidding.BannerRequestManager;
import com.my.adpoymer.adapter.bidding.NativeRequestManager;
import com.my.adpoymer.adapter.bidding.RewardRequestManager;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ThreadPoolManager;
import com.my.adpoymer.view.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequestManager extends AdBaseAdapter {
    /**
     * Cleared at the start of each request in the constructor.
     */
    private final Map<Object, String> mapBudgetSDKStub = new HashMap<>();


    /**
     * 需要竞价
     *
     * @param context
     * @param requestSource         广告源
     * @param spaceId               广告位ID
     * @param freeprice             free 广告的预估 价格
     * @param extendedParameter     扩展参数
     * @param suffix                判定广告种类
     * @param config                当前选中广告
     * @param container             开屏 容器
     * @param configs               广告列表
     * @param insertControlListener 插屏控制器
     * @param videoControlListener  激励播放控制器
     * @param startRequestTime      开始请求时间
     * @param countDown             请求超时时间
     */
    public AdRequestManager(Context context, String requestSource, String spaceId, double freeprice,
                            Object extendedParameter,
                            String suffix, ConfigResponseModel.Config config, ViewGroup container,
                            List<ConfigResponseModel.Config> configs, InsertManager insertControlListener,
                            VideoManager videoControlListener, BannerManager bannerControlListener, SpreadAd spreadAdsControlListener,
                            NativeManager nativeControlListener, ViewGroup nativeContainer,
                            int mNativeCount, int mFetchAdOnly, long startRequestTime, int countDown) {
        super(context, spaceId, suffix, config, freeprice, startRequestTime, countDown, requestSource, extendedParameter,
                configs, container, insertControlListener, videoControlListener, bannerControlListener, spreadAdsControlListener, nativeControlListener, nativeContainer);
        // A request goes ahead only with a non-empty requestSource and a base config; otherwise
        // the else branch reports and fails at once, with no timeout or statistics set.
        if (!TextUtils.isEmpty(requestSource) && mBaseConfig != null) {
            try {
                // 设置默认超时时间
                this.mFetchAdOnly = mFetchAdOnly;
                this.mFetchDelay = countDown;
                this.mNativeCount = mNativeCount;

                //计算超时在发起请求前调整广告最长等候时间
                if (!AdConfig.adHotStartTime) {
                    // Subtracts the time already spent since mStartRequestTime from the countdown.
                    // For example, countDown 5000 with 1200 ms elapsed gives 3800, while with
                    // AdConfig.adHotStartTime set the full countdown is used.
                    requestTimeout = (int) (mFetchDelay - (System.currentTimeMillis() - mStartRequestTime));
                } else {
                    requestTimeout = mFetchDelay;
                }
                // 剩余时间小于 0 时使用完整的超时时间
                if (requestTimeout < 0) {
                    // For example, 6000 ms elapsed on a 5000 countdown gives -1000, which is
                    // replaced by the full 5000 rather than failing at once.
                    requestTimeout = mFetchDelay;
                }
                // 统计数据
                Stayvige (context,mBaseConfig.getSpaceId());
                // The request start and fetch delay are recorded on the base config before any
                // bidder runs, because the dispatch below happens inside this constructor.
                mBaseConfig.setAdqingqiuTime(System.currentTimeMillis());
                mBaseConfig.setFetchDelay(mFetchDelay);
                mapBudgetSDKStub.clear();
                LogUtil.i("requestTimeout: " + requestTimeout);

                // iniAdSDKManager calls back synchronously, so the chosen bid request starts
                // before the constructor returns.
                iniAdSDKManager(mBaseConfig, configs, new AdInitListener() {
                    @Override
                    public void onSuccess() {
                        try {
                            // 收集有效的广告源配置
                            List<ConfigResponseModel.Config> mInitConfigList = new ArrayList<>();
                            if (null != configs && !configs.isEmpty()) {
                                for (ConfigResponseModel.Config config : configs) {
                                    // Null entries are skipped, and each kept config gets the base
                                    // config's container width so every bidder sizes for the same
                                    // container.
                                    if (config == null) continue;
                                    config.setContainerMeasuredWidth(mBaseConfig.getContainerMeasuredWidth());
                                    mInitConfigList.add(config);
                                }
                            }
                            // If configs is empty or holds only nulls, the request fails with the
                            // 8305 message instead of bidding.
                            if (mInitConfigList.isEmpty()) {
                                requestAdFailed("[ platformString: " + requestSource + " init config NULL ]" + "8305");
                            } else {
                                // Each supported suffix maps to one bid method, and all of them
                                // get the same filtered list and remaining timeout; any other
                                // suffix fails the request.
                                switch (suffix) {
                                    case "_natives":
                                        requestNativeBid(mInitConfigList, requestTimeout);
                                        break;
                                    case "_open"://开屏广告
                                        requestSplashBid(mInitConfigList, requestTimeout);
                                        break;
                                    case "_video"://激励视频广告
                                        requestRewardBid(mInitConfigList, requestTimeout);
                                        break;
                                    case "_banner"://Banner广告
                                        requestBannerBid(mInitConfigList, requestTimeout);
                                        break;
                                    case "_insert"://插屏广告
                                        requestInsertBid(mInitConfigList, requestTimeout);
                                        break;
                                    default://错误的suffix
                                        requestAdFailed("[ platformString: " + requestSource + " suffix not NULL ]" + "8305");
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // An exception from building the list or starting a bid becomes a
                            // failure message instead of leaving the callback.
                            requestAdFailed("requestfrequency needBidding: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        requestAdFailed(msg);
                    }
                });
            } catch (Throwable e) {
                // Throwables raised anywhere in the setup above, including the init call, end as a
                // failure callback.
                requestAdFailed(e.getMessage());
            }
        } else {
            // The status report needs the base config, so it is sent only when one exists. The
            // failure callback fires in both cases, and its message names requestSource when the
            // config is missing.
            if (mBaseConfig != null)
                ViewUtils.ReportStatus(context, mBaseConfig, 1, "8305");
            requestAdFailed(mBaseConfig == null ? "[ platformString: " + requestSource + " init config AdBaseConfig NULL ]" : "8305");
        }
    }

    // 当前已加载的广告对象
    private @Nullable
    Object getAdObject() {
        // Returns the first non-null object in the order splash, insert, reward, banner, native,
        // or null when nothing is loaded; destroyMyAd passes the result to baseDestory.
        Object baseAdObject = null;
        if (mBaseSplashObject != null) {
            baseAdObject = mBaseSplashObject;
        } else if (mBaseInsertObject != null) {
            baseAdObject = mBaseInsertObject;
        } else if (mBaseRewardObject != null) {
            baseAdObject = mBaseRewardObject;
        } else if (baseBannerObject != null) {
            baseAdObject = baseBannerObject;
        } else if (baseNativeObject != null) {
            baseAdObject = baseNativeObject;
        }
        return baseAdObject;
    }

    /**
     * Checks the inputs and settles requestTimeout, then calls one of the listener's two methods,
     * or neither when the listener is null.
     */
    private void iniAdSDKManager(ConfigResponseModel.Config config, List<ConfigResponseModel.Config> configList, AdInitListener mAdInitListener) {
        // With the listener missing, neither onSuccess nor onFailed is called. Other missing inputs go to onFailed.
        if (null == config || mAdInitListener == null || configList == null || configList.isEmpty()) {
            if (mAdInitListener != null) {
                mAdInitListener.onFailed("8305");
            }
            return;
        }
        // Reached only when requestTimeout is still negative, which after the constructor's own
        // reset means countDown itself was negative. It is then set to mFetchDelay, or to
        // AdConstant.adHotFetchDelay when ChannelFreemeControl.isXiachufang("ubix") holds and
        // AdConstant.isAppProcessStart is set.
        if (requestTimeout < 0) {
            requestTimeout = mFetchDelay;
            // 应用进程启动时使用热启动的超时时间
            if (ChannelFreemeControl.isXiachufang("ubix")) {
                if (AdConstant.isAppProcessStart)
                    requestTimeout = AdConstant.adHotFetchDelay;
            }
        }
        mAdInitListener.onSuccess();
    }


    private void requestAdFailed(String error) {
        // Picks the failure listener by suffix, and an empty or null error becomes "8321". An
        // unknown suffix notifies no listener, but the statistics push below still runs.
        switch (suffix) {
            case "_open"://开屏广告
                mBaseSplashListener.onAdFailed(!TextUtils.isEmpty(error) ? error : "8321");
                break;
            case "_natives"://原生广告
                mBaseNatListener.onAdFailed(!TextUtils.isEmpty(error) ? error : "8321");
                break;
            case "_video"://激励视频广告
                mBaseVidListener.onAdFailed(!TextUtils.isEmpty(error) ? error : "8321");
                break;
            case "_banner"://Banner广告
                mBaseBanListener.onAdFailed(!TextUtils.isEmpty(error) ? error : "8321");
                break;
            case "_insert"://插屏广告
                mBaseInListener.onAdFailed(!TextUtils.isEmpty(error) ? error : "8321");
                break;
        }
        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "8321", null);
    }

    /**
     * 退出 销毁资源
     */
    @Override
    public void destroyMyAd() {
        // Without a base config there is no platform to check, so nothing is released.
        if (mBaseConfig == null) {
            return;
        }
        // Exceptions raised while releasing are caught and ignored, so destroyMyAd does not pass
        // them to its caller.
        try {
            // For platform "zxr" with an insert or splash suffix, baseDestory is skipped. Insert
            // ads first go through baseDestoryInsert, and the shared ThreadPoolManager instance is
            // shut down for both suffixes; every other case releases the object from getAdObject.
            if ("zxr".equals(mBaseConfig.getPlatformId())) {
                if (suffix.equals("_insert") || suffix.equals("_open")) {
                    if (suffix.equals("_insert")) {//插屏的回收需特殊处理
                        baseDestoryInsert(mBaseInsertObject);
                    }
                    // 添加线程池回收
                    ThreadPoolManager.getInstance().shutdown();
                    return;
                }
            }
            baseDestory(getAdObject());
        } catch (Exception e) {
        }
    }

    @Override
    public int getAdPrice() {
        // Returns the inherited mOutPirce field unchanged.
        return mOutPirce;
    }

    @Override
    public void showSplashAd(ViewGroup container) {
        // Showing needs an Activity obtained from the context; without one the call does nothing.
        Activity activity = TailorUtils.getActivity(context);
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The splash object is checked inside the runnable, so its value when the UI
                // thread runs decides whether anything is shown.
                if (mBaseSplashObject != null) {
                    LogUtil.i("end/baseShowSplash");
                    baseShowSplash(mBaseSplashObject, container);
                }
            }
        });
    }

    @Override
    public void showBannerAd(ViewGroup view) {
        // When ChannelFreemeControl.isSfcz("ubix") is true, the banner is shown directly on the
        // calling thread. Otherwise the call is posted to the UI thread and skipped when no
        // Activity is found.
        if (ChannelFreemeControl.isSfcz("ubix")) {
            if (baseBannerObject != null) {
                baseBannerObject.showAd(view);
            }
        } else {
            //优量汇banner show 代码需要在主线程调用
            Activity activity = TailorUtils.getActivity(context);
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (baseBannerObject != null) {
                        baseBannerObject.showAd(view);
                    }
                }
            });
        }
    }

    @Override
    public void showMyAd() {
        Activity activity = TailorUtils.getActivity(context);
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Insert and reward objects are checked independently, so if both are set both are
            // shown; the reward object is handled as a RewardRequestManager.
            if (mBaseInsertObject != null) {
                baseShowInsert(mBaseInsertObject);
            }
            //激励视频展示
            if (mBaseRewardObject != null) {
                ((RewardRequestManager) mBaseRewardObject).showAd(context);
            }
        });
    }

    @Override
    public void showNativeAd() {
        // Delegates to the inherited baseShowNative on the calling thread, without posting to the
        // UI thread.
        baseShowNative();
    }

    /**
     * Used by iniAdSDKManager: onSuccess lets bidding start, and onFailed carries the message that
     * requestAdFailed reports.
     */
    public interface AdInitListener {
        void onSuccess();

        void onFailed(String error);
    }

}
