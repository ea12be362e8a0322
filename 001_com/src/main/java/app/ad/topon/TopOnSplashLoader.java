/*
 * Drives one TopOn splash ad through request, display and dismissal, turning SDK callbacks into
 * SplashListener events from the base class. showSplash builds the ATSplashAd with a listener from
 * createSplashListener and either treats an already-ready ad as loaded or calls loadAd under an
 * 8-second local fallback timer. onAdLoaded then calls showAd, which arms a 3-second show timer
 * that onAdShow replaces with a 12-second one. The flags isFinished, isRequestCompleted and
 * isTimeoutNotified are shared by all callbacks and timers, so at most one of load failure, load
 * timeout, show timeout or dismiss reaches the SplashListener. loadSplash cancels both timers and
 * detaches listeners from the stored ad.
 */
package app.ad.topon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.logupload.AppLogger;
import app.util2.ClipboardUtils;

import com.renvivo.vshare.ad.base.AdType;
import com.renvivo.vshare.ad.base.BaseSplashLoader;
import com.renvivo.vshare.ad.interfaces.SplashListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import java.util.HashMap;
import java.util.Map;

import kotlin.text.StringsKt;

/**
 * TopOn开屏广告加载器
 */
public final class TopOnSplashLoader extends BaseSplashLoader {
    /**
     * Local fallback for a request: if no SDK callback cancels it within 8000 ms, the loader's own
     * listener receives onAdLoadTimeout. The same 8000 is passed as a literal to the ATSplashAd
     * constructor.
     */
    private static final long LOAD_TIMEOUT_FALLBACK = 8000L;
    /**
     * Limit between calling show in showAd and the onAdShow callback (phase "wait_on_ad_show").
     */
    private static final long SHOW_TIMEOUT = 3000L;
    /**
     * Limit after onAdShow; if no dismiss arrives in 12000 ms, onAdShowTimeout is sent instead.
     */
    private static final long SHOW_TIMEOUT_ON_SHOWING = 12000L;

    private final String logTag = "ToponSplashLoader-AdUtils";
    private ATSplashAd splashAd;

    private boolean isFinished = false; // 标记广告生命周期是否已结束（成功、失败或超时通知），防止回调覆盖终态
    private boolean isTimeoutNotified = false; // 防止重复通知请求超时
    /**
     * Once set, later onNoAdError and onAdLoadTimeout calls are dropped even while isFinished is
     * still false.
     */
    private boolean isRequestCompleted = false; // 标记广告是否已进入可展示状态（onAdLoaded）
    private long loadStartTime; // 加载开始时间（耗时统计：请求耗时）
    private long showStartTime; // 展示开始时间（耗时统计：入场耗时 = adShowTime - showStartTime）
    private long adShowTime; // 广告真正展示时间（耗时统计：停留时长 = 当前时间 - adShowTime）
    private final Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程Handler，用于延迟超时检测

    /**
     * Pending runnables are kept so they can be removed from the handler; each schedule method
     * cancels the previous task first, so at most one of each kind is queued.
     */
    private Runnable loadTimeoutTask;
    private Runnable showTimeoutTask;

    /**
     * Elapsed ms since showSplash stamped loadStartTime, or 0 if never stamped; e.g. start 10000,
     * now 10450 gives 450. loadStartTime is not reset afterwards, so later callbacks log this as
     * the total cost.
     */
    private long getLoadCost() {
        return loadStartTime > 0 ? SystemClock.elapsedRealtime() - loadStartTime : 0;
    }

    /**
     * Measures from onAdShow if it happened, otherwise from showAd's start; e.g. adShowTime 0,
     * showStartTime 5000, now 8000 gives 3000, and both 0 gives 0.
     */
    private long getShowDuration() {
        long start = adShowTime > 0 ? adShowTime : showStartTime;
        return start > 0 ? SystemClock.elapsedRealtime() - start : 0;
    }

    /**
     * The task calls the SDK-facing listener, not the SplashListener, so the local fallback and
     * the SDK's own timeout both pass through the same duplicate guards in onAdLoadTimeout.
     */
    private void scheduleLoadTimeout(ATSplashAdListener splashAdListener) {
        cancelLoadTimeout();
        Runnable task = () -> {
            AppLogger.INSTANCE.w(logTag, "本地请求兜底超时, mSpaceId=" + getMPlacementId() + ", loadCost=" + getLoadCost() + "ms, fallbackTimeout=" + LOAD_TIMEOUT_FALLBACK + "ms");
            splashAdListener.onAdLoadTimeout();
        };
        mainHandler.postDelayed(task, LOAD_TIMEOUT_FALLBACK);
        loadTimeoutTask = task;
    }

    private void cancelLoadTimeout() {
        if (loadTimeoutTask != null) {
            mainHandler.removeCallbacks(loadTimeoutTask);
        }
        loadTimeoutTask = null;
    }

    /**
     * Cancelling first lets onAdShow's 12 s timer replace showAd's 3 s one instead of running
     * beside it. isFinished is checked when the task fires, so a dismiss or failure that already
     * ended the lifecycle suppresses it.
     */
    private void scheduleShowTimeout(long timeout, String phase) {
        cancelShowTimeout();
        Runnable task = () -> {
            if (!isFinished) {
                AppLogger.INSTANCE.w(logTag, "开屏广告展示超时, mSpaceId=" + getMPlacementId() + ", phase=" + phase + ", showDuration=" + getShowDuration() + "ms, totalCost=" + getLoadCost() + "ms, timeout=" + timeout + "ms");
                isFinished = true;
                SplashListener callback = getMAdCallback();
                if (callback != null) {
                    callback.onAdShowTimeout();
                }
            }
        };
        mainHandler.postDelayed(task, timeout);
        showTimeoutTask = task;
    }

    private void cancelShowTimeout() {
        if (showTimeoutTask != null) {
            mainHandler.removeCallbacks(showTimeoutTask);
        }
        showTimeoutTask = null;
    }

    /**
     * Performs teardown: cancels both timers, removes the ad, download and source-status listeners
     * from the stored ad, and drops the reference. The state flags are left as they are.
     */
    @Override
    public void loadSplash() {
        AppLogger.INSTANCE.d(logTag, "release");

        cancelLoadTimeout();
        cancelShowTimeout();

        if (splashAd != null) {
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
        splashAd = null;
    }

    @Override
    public void showSplash() {
        // Stamped first so getLoadCost also covers activity lookup and ad construction.
        loadStartTime = SystemClock.elapsedRealtime();
        if (getMIsHotStart()) {
            AppLogger.INSTANCE.d(logTag, "-------------加载热启动开屏广告");
        } else {
            AppLogger.INSTANCE.d(logTag, "-------------加载开屏广告");
        }
        AppLogger.INSTANCE.d(logTag, "request. mSpaceId: " + getMPlacementId() + ", mSceneId: " + getMSceneId() + ", mSceneType: " + (getMSceneType()) + ", mTriggerType: " + (getMTriggerType()) + ", mRefActivity: " + (getMRefActivity() != null ? getMRefActivity().get() != null ? getMRefActivity().get().getClass().getSimpleName() : null : null));

        ATSplashAdListener splashAdListener = createSplashListener();

        // A cleared weak reference is reported as a load timeout through the listener, so the same
        // isFinished and isTimeoutNotified guards apply.
        Activity activity = getMRefActivity() != null ? getMRefActivity().get() : null;
        if (activity == null) {
            AppLogger.INSTANCE.w(logTag, "load ad failed. activity is null");
            splashAdListener.onAdLoadTimeout();
            return;
        }

        try {
            // The listener is given to the constructor, so every SDK load and show callback goes
            // through createSplashListener's guards.
            ATSplashAd ad = new ATSplashAd(activity, getMPlacementId(), splashAdListener, 8_000);
            // A scenario is entered only for a non-blank scene id; showAd makes the same check
            // when choosing its show call.
            if (!StringsKt.isBlank(getMSceneId())) {
                if (ad != null) {
                    ad.entryAdScenario(getMSceneId());
                }
            }

            // Ad size is full screen width and screen height minus 274, e.g. a 1080x2400 screen
            // gives 1080x2126; the click-confirm flag is sent as false.
            Map<String, Object> localParams = new HashMap<>();
            localParams.put("key_width", ClipboardUtils.screenWidth());
            localParams.put("key_height", ClipboardUtils.screenHeight() - 274);
            localParams.put("ad_click_confirm_status", false);
            ad.setLocalExtra(localParams);

            // The loader itself receives ad-source status events; loadSplash later unregisters it.
            ad.setAdSourceStatusListener(this);

            // isAdReady reads the splashAd field, which here still holds any ad from an earlier
            // call because the new instance is stored only below; the ready branch therefore runs
            // onAdLoaded and showAd on that earlier ad and does not call loadAd on the new one.
            if (isAdReady()) {
                // 如果已经加载成功了，直接走加载成功回调
                splashAdListener.onAdLoaded(false);
            } else {
                // 启动兜底超时
                scheduleLoadTimeout(splashAdListener);
                // The fallback timer is armed before loadAd so that even an immediate failure
                // callback finds it and cancels it.
                ad.loadAd();
                AppLogger.INSTANCE.d(logTag, "load ad. mSpaceId: " + getMPlacementId() + ", mSceneId: " + getMSceneId() + ", mSceneType: " + (getMSceneType()) + ", mTriggerType: " + (getMTriggerType()) + ", mIsHotStart: " + (getMIsHotStart()));
            }

            // Stored in both branches, so the next isAdReady and showAd use this instance.
            splashAd = ad;
        } catch (Exception e) {
            // If the exception came after scheduling, removing the timer prevents a second timeout
            // report on top of the one sent below.
            cancelLoadTimeout();
            AppLogger.INSTANCE.e(logTag, "load ad failed. loadCost=" + getLoadCost() + "ms", e);
            splashAdListener.onAdLoadTimeout();
        }
    }

    /**
     * A new listener is built per showSplash call, but all of them read and write the loader's
     * shared flags and timers.
     */
    private ATSplashAdListener createSplashListener() {
        return new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                AppLogger.INSTANCE.d(logTag, "onAdLoaded, mSpaceId=" + getMPlacementId() + ", loadCost=" + getLoadCost() + "ms, isTimeout=" + isTimeout + ", isFinish=" + isFinished);

                // A load reported with isTimeout true is ignored entirely, leaving the fallback
                // timer and flags untouched.
                if (!isTimeout) {
                    cancelLoadTimeout();

                    if (isFinished) {
                        // 广告生命周期已结束，避免重复通知或无效的广告拉取
                        AppLogger.INSTANCE.d(logTag, "广告生命周期已结束，忽略迟到的加载成功回调, mSpaceId=" + getMPlacementId());
                        return;
                    }
                    // The loaded callback alone is not trusted, so readiness is checked again.
                    // isRequestCompleted is set before notifying, so late failure or timeout
                    // callbacks are dropped. showAd may still return without showing and without
                    // arming a show timer.
                    if (isAdReady()) {
                        // 广告已拉取成功，并确保广告是可展示状态
                        isRequestCompleted = true;

                        SplashListener callback = getMAdCallback();
                        if (callback != null) {
                            callback.onAdLoaded();
                        }
                        showAd();
                    } else {
                        // 未拉取成功
                        AppLogger.INSTANCE.w(logTag, "onAdLoaded but ad is not ready, mSpaceId=" + getMPlacementId() + ", loadCost=" + getLoadCost() + "ms, isFinish=" + isFinished);
                        // An ad the SDK calls loaded but that is not ready is reported as a load
                        // failure, not as a timeout.
                        if (!isFinished) {
                            isFinished = true;
                            SplashListener callback = getMAdCallback();
                            if (callback != null) {
                                callback.onAdLoadFailed();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNoAdError(final AdError error) {
                // The fallback timer is cancelled before any early return, so it cannot fire after
                // this callback even when the callback itself is ignored.
                cancelLoadTimeout();

                AppLogger.INSTANCE.w(logTag, "onNoAdError mSpaceId: " + getMPlacementId() + ", loadCost=" + getLoadCost() + "ms, mSceneId: " + getMSceneId() + ", mSceneType: " + getMSceneType() + ", mTriggerType: " + getMTriggerType() + ", isFinish: " + isFinished + ", error: " + error);

                if (isRequestCompleted) {
                    // 广告已拉取成功，忽略迟到的回调
                    AppLogger.INSTANCE.d(logTag, "广告已加载成功，忽略迟到的无广告回调, mSpaceId=" + getMPlacementId());
                    return;
                }

                cancelShowTimeout();

                if (!isFinished) {
                    isFinished = true;
                    SplashListener callback = getMAdCallback();
                    if (callback != null) {
                        callback.onAdLoadFailed();
                    }
                }
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                AppLogger.INSTANCE.d(logTag, "onAdShow networkName=" + (entity != null ? entity.getNetworkName() : null) + " atAdInfo :" + entity);

                if (isFinished) {
                    // 广告生命周期已结束，避免重复通知或无效的广告展示
                    AppLogger.INSTANCE.d(logTag, "广告生命周期已结束，忽略迟到的展示回调, mSpaceId=" + getMPlacementId());
                    return;
                }
                // showCost is the entry delay, e.g. showStartTime 20000 and adShowTime 20600 give
                // 600 ms; it is 0 if showAd never stamped a start.
                adShowTime = SystemClock.elapsedRealtime();
                long showCost = showStartTime > 0 ? adShowTime - showStartTime : 0;
                AppLogger.INSTANCE.d(logTag, "onAdShow, mSpaceId=" + getMPlacementId() + ", showCost=" + showCost + "ms, totalCost=" + getLoadCost() + "ms, networkName=" + (entity != null ? entity.getNetworkName() : null));

                setAdInfo(entity);

                SplashListener callback = getMAdCallback();
                if (callback != null) {
                    callback.onAdShow();
                }

                // 切换为真正展示阶段超时
                scheduleShowTimeout(SHOW_TIMEOUT_ON_SHOWING, "showing");
                reportShowed(AdType.SPLASH);
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                AppLogger.INSTANCE.d(logTag, "onAdClick networkName: " + (entity != null ? entity.getNetworkName() : null));

                // Clicks have no isFinished guard and are reported even after the lifecycle has
                // ended.
                reportClicked(AdType.SPLASH);
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                // Cancelled first, so the show timer cannot report a timeout after the ad has
                // closed.
                cancelShowTimeout();

                AppLogger.INSTANCE.d(logTag, "onAdDismiss, mSpaceId=" + getMPlacementId() + ", showDuration=" + getShowDuration() + "ms, totalCost=" + getLoadCost() + "ms, type=" + (atSplashAdExtraInfo != null ? atSplashAdExtraInfo.getDismissType() : null) + ", isFinish=" + isFinished + ", networkName=" + (atAdInfo != null ? atAdInfo.getNetworkName() : null));

                if (!isFinished) {
                    isFinished = true;
                    SplashListener callback = getMAdCallback();
                    if (callback != null) {
                        callback.onAdDismiss();
                    }
                }

                // The close report is sent on every dismiss, whether or not the SplashListener was
                // notified above.
                reportClosed(AdType.SPLASH, null);
            }

            @Override
            public void onAdLoadTimeout() {
                // Reached from the SDK, the local fallback timer, the missing-activity path and
                // the exception path in showSplash.
                cancelLoadTimeout();
                AppLogger.INSTANCE.w(logTag, "onAdLoadTimeout, mSpaceId=" + getMPlacementId() + ", loadCost=" + getLoadCost() + "ms, isFinish=" + isFinished + ", isRequestCompleted=" + isRequestCompleted);

                if (isRequestCompleted) {
                    // 广告已拉取成功，忽略迟到的回调
                    AppLogger.INSTANCE.d(logTag, "广告已加载成功，忽略迟到的请求超时回调, mSpaceId=" + getMPlacementId());
                    return;
                }
                // isTimeoutNotified is never cleared here, so after one timeout notification every
                // later timeout on this loader is ignored.
                if (isTimeoutNotified) {
                    // 同一次请求只处理一次超时，处理onAdLoadTimeout超时和本地兜底超时并存的情况，避免重复回调
                    AppLogger.INSTANCE.d(logTag, "请求超时已通知，忽略重复回调, mSpaceId=" + getMPlacementId());
                    return;
                }
                isTimeoutNotified = true;

                cancelShowTimeout();

                if (!isFinished) {
                    isFinished = true;

                    SplashListener callback = getMAdCallback();
                    if (callback != null) {
                        callback.onAdLoadTimeout();
                    }
                }
            }
        };
    }

            /**
             * Returns false when no ad is stored, and logs the result on every call, including the
             * checks in showSplash, onAdLoaded and showAd.
             */
            public boolean isAdReady() {
                boolean isReady = splashAd != null && splashAd.isAdReady();
                AppLogger.INSTANCE.d(logTag, "isReady: " + isReady);
                return isReady;
            }

            public void showAd() {
                // A not-immediately-show configuration leaves the loaded ad unshown here and arms
                // no show timer.
                if (getMAdContainer() == null || !isAdReady() || getMNotImmediatelyShow()) {
                    // 1、广告容器为空，无需展示
                    // 2、广告尚未拉取成功，不可展示
                    // 3、广告配置为不立即展示，无需展示
                    return;
                }

                // Stamped before show so onAdShow's showCost and getShowDuration measure from this
                // point.
                showStartTime = SystemClock.elapsedRealtime();
                // 设置展示阶段兜底超时
                scheduleShowTimeout(SHOW_TIMEOUT, "wait_on_ad_show");

                // With a scene id the show goes through ATShowConfig with that scenario and a null
                // third argument; in both branches the activity passed is null if the weak
                // reference was cleared.
                if (!StringsKt.isBlank(getMSceneId())) {
                    if (splashAd != null) {
                        splashAd.show(
                                getMRefActivity() != null ? getMRefActivity().get() : null,
                                getMAdContainer(),
                                null,
                                new ATShowConfig.Builder().scenarioId(getMSceneId()).build()
                        );
                    }
                } else {
                    if (splashAd != null) {
                        splashAd.show(
                                getMRefActivity() != null ? getMRefActivity().get() : null,
                                getMAdContainer()
                        );
                    }
                }

                AppLogger.INSTANCE.d(logTag, "show. mSpaceId: " + getMPlacementId() + ", mSceneId: " + getMSceneId() + ", mSceneType: " + getMSceneType() + ", mTriggerType: " + getMTriggerType() + ", mIsHotStart: " + getMIsHotStart());

        // The request is reported only after a show call, never when the guard above returned
        // early.
        reportRequested(AdType.SPLASH);
    }

}
