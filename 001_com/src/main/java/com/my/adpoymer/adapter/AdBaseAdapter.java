/*
 * Holds the state shared by one round. The constructor stores the context, config entries,
 * containers and host-facing managers, and casts the host listener to its format by the suffix.
 * Each request*Bid method first reports the round's start, then builds that format's request
 * manager, keeps it in a field and hands it an anonymous listener. When the winner is known,
 * onWinner stores its entry in winConfig and its price in mOutPirce and reports the end, and the
 * adapter sets itself as the host manager's adapter. winNotice, lossNotice and baseShowNative all
 * act on winConfig and do nothing before a winner exists.
 */
package com.my.adpoymer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.adapter.bidding.BannerRequestManager;
import com.my.adpoymer.adapter.bidding.InsertRequestManager;
import com.my.adpoymer.adapter.bidding.NativeRequestManager;
import com.my.adpoymer.adapter.bidding.RewardRequestManager;
import com.my.adpoymer.adapter.bidding.SplashRequetManager;
import com.my.adpoymer.interfaces.AdRequestListener;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.interfaces.InsertKeepListener;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.interfaces.KeepListener;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.interfaces.RewardKeepListener;
import com.my.adpoymer.interfaces.SpreadKeepListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.interfaces.VideoListener;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.ViewUtils;

import java.util.List;

/**
 * One request of a manager: runs the bidding round of its format through the request manager,
 * passes the round's events to the host's listener, and shows the winner at once or, in
 * fetch-only mode, when the host asks.
 */
public abstract class AdBaseAdapter {

    protected final Context context;
    protected final String spaceId;
    /**
     * Format suffix such as _open or _insert; the constructor uses it to choose which listener
     * field to fill.
     */
    protected final String suffix;
    protected final ConfigResponseModel.Config mBaseConfig;
    protected final double freeprice;
    protected final long mStartRequestTime;
    protected final String requestSource;
    protected final List<ConfigResponseModel.Config> configs;
    protected final ViewGroup container;
    protected final ViewGroup nativeContainer;
    /**
     * Host-facing managers for each format. When a round wins, the matching one gets this adapter
     * in its adapter field; any of them may be null.
     */
    protected final InsertManager insertControlListener;
    protected final VideoManager videoControlListener;
    protected final BannerManager bannerControlListener;
    protected final SpreadAd spreadAdsControlListener;
    protected final NativeManager nativeControlListener;

    /**
     * Only the listener for the suffix is filled, so each request*Bid method must be used only
     * with its own suffix, because its callbacks call that listener directly.
     */
    protected SpreadListener mBaseSplashListener;
    protected InsertListener mBaseInListener;
    protected BannerListener mBaseBanListener;
    protected NativeListener mBaseNatListener;
    protected VideoListener mBaseVidListener;

    /**
     * Set from the constructor's countDown argument.
     */
    protected int mFetchDelay;
    /**
     * For splash, interstitial and banner, 0 shows the winner as soon as it arrives; any other
     * value leaves the showing to a later call from the host.
     */
    protected int mFetchAdOnly;
    /**
     * Number of native ads the native round asks for.
     */
    protected int mNativeCount;
    protected int requestTimeout;
    /**
     * Price of the round's winner, written by onWinner.
     */
    protected int mOutPirce;

    /**
     * Each field holds the latest request manager of its format and is replaced on every new
     * request*Bid call for that format.
     */
    protected SplashRequetManager mBaseSplashObject;
    protected InsertRequestManager mBaseInsertObject;
    protected RewardRequestManager mBaseRewardObject;
    protected BannerRequestManager baseBannerObject;
    protected NativeRequestManager baseNativeObject;

    /**
     * Optional observer of round start and end; both notifications are skipped while it is null.
     */
    private AdRequestListener iAdRequestListener;
    /**
     * Entry that won the round.
     */
    private ConfigResponseModel.Config winConfig;

    /**
     * All fields except the listener come straight from the arguments; countDown becomes
     * mFetchDelay.
     */
    public AdBaseAdapter(Context context, String spaceId, String suffix, ConfigResponseModel.Config config,
                         double freeprice, long startRequestTime, int countDown, String requestSource,
                         Object listener, List<ConfigResponseModel.Config> configs, ViewGroup container,
                         InsertManager insertControlListener, VideoManager videoControlListener,
                         BannerManager bannerControlListener, SpreadAd spreadAdsControlListener,
                         NativeManager nativeControlListener, ViewGroup nativeContainer) {
        this.context = context;
        this.spaceId = spaceId;
        this.suffix = suffix;
        this.mBaseConfig = config;
        this.freeprice = freeprice;
        this.mStartRequestTime = startRequestTime;
        this.mFetchDelay = countDown;
        this.requestSource = requestSource;
        this.configs = configs;
        this.container = container;
        this.nativeContainer = nativeContainer;
        this.insertControlListener = insertControlListener;
        this.videoControlListener = videoControlListener;
        this.bannerControlListener = bannerControlListener;
        this.spreadAdsControlListener = spreadAdsControlListener;
        this.nativeControlListener = nativeControlListener;
        // suffix must not be null, because a switch on a null String throws NullPointerException.
        // A listener of the wrong type for its suffix throws ClassCastException here, and an
        // unknown suffix fills no listener.
        switch (suffix) {
            case "_open":
                mBaseSplashListener = (SpreadListener) listener;
                break;
            case "_insert":
                mBaseInListener = (InsertListener) listener;
                break;
            case "_banner":
                mBaseBanListener = (BannerListener) listener;
                break;
            case "_natives":
                mBaseNatListener = (NativeListener) listener;
                break;
            case "_video":
                mBaseVidListener = (VideoListener) listener;
                break;
            default:
                break;
        }
    }

    public abstract void destroyMyAd();

    /**
     * Price that winNotice and lossNotice report as this ad's price.
     */
    public abstract int getAdPrice();

    public abstract void showSplashAd(ViewGroup container);

    public abstract void showBannerAd(ViewGroup container);

    public abstract void showMyAd();

    public abstract void showNativeAd();

    public void setIAdRequestListener(AdRequestListener listener) {
        this.iAdRequestListener = listener;
    }

    /**
     * The host's own bidding was won by this ad at price.
     */
    public void winNotice(int price) {
        // With no round winner yet there is nothing to report, so the call is skipped.
        if (winConfig != null) {
            // Reports to the winning entry's platform, with getAdPrice() as this ad's price and
            // the host's price next to it.
            ProjectUtil.biddingWin(winConfig.getPlatformId(), winConfig.getObject(), getAdPrice(), price, 0, 0, 0);
        }
    }

    /**
     * The host's own bidding was lost: winPrice is the winner's price.
     */
    public void lossNotice(int winPrice, int reason, int winnerPlatform) {
        if (winConfig != null) {
            // Here the winner's price comes before this ad's price, the reverse of winNotice, with
            // the reason and the winning platform after them.
            ProjectUtil.biddingloss(winConfig.getPlatformId(), winConfig.getObject(), winPrice, getAdPrice(), reason, winnerPlatform, 0);
        }
    }

    /**
     * Empty by default; a subclass may override these lifecycle hooks.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Notes the request of the space for the frequency rules of the views.
     */
    protected void Stayvige(Context context, String spaceId) {
        // Clears the restrictFre flag, then stores the current time under request_time plus the
        // space id, so space 123 writes the key request_time123.
        PreferanceUtil.saveBoolean(context, "restrictFre", false);
        PreferanceUtil.saveLong(context, "request_time" + spaceId, System.currentTimeMillis());
    }

    protected void pushStatistics(ClientParam.StatisticsType type, ConfigResponseModel.Config config, String code, View view) {
        // A null config entry sends no statistic.
        if (config != null) {
            ViewUtils.pushStatistics(context, type, config, code, view);
        }
    }

    /**
     * Called once a round has a winner. config may be null when the round's callbacks never
     * supplied an entry, and the listener gets the space id with the winning price.
     */
    private void onWinner(ConfigResponseModel.Config config, int price) {
        winConfig = config;
        mOutPirce = price;
        if (iAdRequestListener != null) {
            iAdRequestListener.onRequestEnd(spaceId, price);
        }
    }

    /**
     * Called first in every request*Bid method, so the listener hears the start before any winner
     * or failure.
     */
    private void onRoundStart() {
        if (iAdRequestListener != null) {
            iAdRequestListener.onRequestStart(spaceId);
        }
    }

    protected void requestSplashBid(List<ConfigResponseModel.Config> list, int timeout) {
        onRoundStart();
        // A new manager for each round; the previous one in this field is replaced, not destroyed
        // here.
        mBaseSplashObject = new SplashRequetManager();
        mBaseSplashObject.startTasks(context, mBaseConfig, timeout, 1, list, new SpreadKeepListener() {
            @Override
            public void onAdReceived() {
                mBaseSplashListener.onAdReceived("");
            }

            @Override
            public void onAdPresent(int price) {
                // Reuses winConfig as set by onAdConfigTasksDTO; if that callback has not come
                // yet, the entry stays what it was, possibly null.
                onWinner(winConfig, price);
                if (spreadAdsControlListener != null) {
                    // Registers this adapter on the host's SpreadAd; this step is skipped when
                    // none was given.
                    spreadAdsControlListener.adapter = AdBaseAdapter.this;
                }
                // Without fetch-only the winner goes into the host's container at once.
                if (mFetchAdOnly == 0 && container != null) {
                    mBaseSplashObject.showAd(container);
                }
            }

            @Override
            public void onAdConfigTasksDTO(ConfigResponseModel.Config tasksDTO) {
                winConfig = tasksDTO;
            }

            @Override
            public void onAdDisplay(String id) {
                mBaseSplashListener.onAdDisplay(id);
            }

            @Override
            public void onAdClick() {
                mBaseSplashListener.onAdClick();
            }

            @Override
            public void onAdClose() {
                // The host listener takes a string on close, and an empty one is passed.
                mBaseSplashListener.onAdClose("");
            }

            @Override
            public void onAdFailed(String message) {
                mBaseSplashListener.onAdFailed(message);
            }
        });
    }

    protected void requestInsertBid(List<ConfigResponseModel.Config> list, int timeout) {
        onRoundStart();
        mBaseInsertObject = new InsertRequestManager();
        // The host's InsertListener is passed to the manager as well as being wrapped in the
        // callbacks below.
        mBaseInsertObject.startTasks(context, mBaseConfig, timeout, list, mBaseInListener, new InsertKeepListener() {
            @Override
            public void onAdReceived() {
            }

            @Override
            public void onAdPresent(int price) {
                onWinner(mBaseInsertObject.getWinConfig(), price);
                if (insertControlListener != null) {
                    insertControlListener.adapter = AdBaseAdapter.this;
                }
                // The host hears onAdReceived only after the winner is stored and registered, so a
                // show call from inside that callback finds them in place.
                mBaseInListener.onAdReceived("");
                if (mFetchAdOnly == 0) {
                    // Unlike splash, there is no container check here: showMyAd is the subclass's
                    // own show.
                    showMyAd();
                }
            }

            @Override
            public void onAdFailed(String message) {
                mBaseInListener.onAdFailed(message);
            }
        });
    }

    protected void requestRewardBid(List<ConfigResponseModel.Config> list, int timeout) {
        onRoundStart();
        mBaseRewardObject = new RewardRequestManager();
        mBaseRewardObject.startTasks(context, mBaseConfig, timeout, list, new RewardKeepListener() {
            @Override
            public void onAdReceived() {
            }

            @Override
            public void onAdPresent(int price) {
                // The winner is recorded but the host is not called here; it learns of the load
                // from onRewardVideoCached.
                onWinner(mBaseRewardObject.getWinConfig(), price);
                if (videoControlListener != null) {
                    videoControlListener.adapter = AdBaseAdapter.this;
                }
            }

            @Override
            public void onRewardVideoCached() {
                mBaseVidListener.onRewardVideoCached();
            }

            @Override
            public void onAdShow() {
                mBaseVidListener.onAdShow();
            }

            @Override
            public void onAdClick() {
                mBaseVidListener.onAdClick();
            }

            @Override
            public void onAdVideoBarClick() {
                // Clicks on the video bar reach the host as ordinary clicks, so the host cannot
                // tell the two apart.
                mBaseVidListener.onAdClick();
            }

            @Override
            public void onVideoComplete() {
                mBaseVidListener.onVideoComplete();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                mBaseVidListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
            }

            @Override
            public void onAdClose() {
                mBaseVidListener.onAdClose();
            }

            @Override
            public void onAdFailed(String s) {
                mBaseVidListener.onAdFailed(s);
            }
        });
    }

    protected void requestBannerBid(List<ConfigResponseModel.Config> list, int timeout) {
        onRoundStart();
        baseBannerObject = new BannerRequestManager();
        baseBannerObject.startTasks(context, mBaseConfig, timeout, list, new KeepListener() {
            @Override
            public void onAdReceived() {
                // The banner round has no onAdPresent, so the winner and the price are read from
                // the manager when onAdReceived fires.
                onWinner(baseBannerObject.getWinConfig(), baseBannerObject.getPrice());
                if (bannerControlListener != null) {
                    bannerControlListener.adapter = AdBaseAdapter.this;
                }
                mBaseBanListener.onAdReady("");
                // The banner goes into nativeContainer, not container, and only when that view was
                // given.
                if (mFetchAdOnly == 0 && nativeContainer != null) {
                    showBannerAd(nativeContainer);
                }
            }

            @Override
            public void onAdDisplay(String id) {
                mBaseBanListener.onAdDisplay(id);
            }

            @Override
            public void onAdClick() {
                mBaseBanListener.onAdClick("");
            }

            @Override
            public void onAdClose() {
                mBaseBanListener.onAdClose("");
            }

            @Override
            public void onAdFailed(String message) {
                mBaseBanListener.onAdFailed(message);
            }
        });
    }

    protected void requestNativeBid(List<ConfigResponseModel.Config> list, int timeout) {
        onRoundStart();
        baseNativeObject = new NativeRequestManager();
        baseNativeObject.startTasks(context, mBaseConfig, timeout, mNativeCount, list, new NativeKeepListener() {
            @Override
            public void onAdReceived() {
            }

            // Express native views arrive as View objects and go to OnAdViewReceived;
            // self-rendered results come through onUnifiedAdPresent instead and go to
            // onAdReceived.
            @Override
            public void onAdPresent(List<? extends View> listViews, int eCPM) {
                // As with splash, the winner's entry comes from onAdConfigTasksDTO, so winConfig
                // holds whatever that callback last stored.
                onWinner(winConfig, eCPM);
                if (nativeControlListener != null) {
                    nativeControlListener.adapter = AdBaseAdapter.this;
                }
                mBaseNatListener.OnAdViewReceived(listViews);
            }

            @Override
            public void onUnifiedAdPresent(List mergeList, int eCPM) {
                onWinner(winConfig, eCPM);
                if (nativeControlListener != null) {
                    nativeControlListener.adapter = AdBaseAdapter.this;
                }
                mBaseNatListener.onAdReceived(mergeList);
            }

            @Override
            public void onAdConfigTasksDTO(ConfigResponseModel.Config tasksDTO) {
                winConfig = tasksDTO;
            }

            @Override
            public void onAdDisplay(String url) {
                // The display URL is dropped, because the host's onAdDisplay takes no argument.
                mBaseNatListener.onAdDisplay();
            }

            @Override
            public void onAdClick() {
                mBaseNatListener.onAdClick();
            }

            @Override
            public void onAdClose(View view) {
                mBaseNatListener.onADClosed(view);
            }

            @Override
            public void onAdFailed(String msg) {
                mBaseNatListener.onAdFailed(msg);
            }
        });
    }

    /**
     * splashRequest must not be null; the splash is shown in the given container.
     */
    protected void baseShowSplash(SplashRequetManager splashRequest, ViewGroup container) {
        splashRequest.showAd(container);
    }

    protected void baseShowInsert(InsertRequestManager insertRequest) {
        // Interstitials show through the adapter's context rather than through a container.
        insertRequest.showAd(context);
    }

    /**
     * The host put a native view on screen: the round reports the show.
     */
    protected void baseShowNative() {
        // The native show statistic is pushed only when a winner exists, with code 0 and no view.
        if (winConfig != null) {
            pushStatistics(ClientParam.StatisticsType.im, winConfig, "0", null);
        }
    }

    protected void baseDestoryInsert(InsertRequestManager insertRequest) {
        // A null manager is ignored.
        if (insertRequest != null) {
            insertRequest.onInsertDestroy();
        }
    }

    protected void baseDestory(Object adObject) {
        // Picks the destroy call by the object's runtime type; null or any other type does
        // nothing.
        if (adObject instanceof SplashRequetManager) {
            ((SplashRequetManager) adObject).onSplashDestroy();
        } else if (adObject instanceof InsertRequestManager) {
            ((InsertRequestManager) adObject).onInsertDestroy();
        } else if (adObject instanceof RewardRequestManager) {
            ((RewardRequestManager) adObject).onRewardDestroy();
        } else if (adObject instanceof BannerRequestManager) {
            ((BannerRequestManager) adObject).onBannerDestroy();
        } else if (adObject instanceof NativeRequestManager) {
            ((NativeRequestManager) adObject).onNativeDestroy();
        }
    }
}
