/*
 * Wraps one ad session (BaseAd) so it can be rendered into a container and reported on. The
 * constructor builds an AdTracker from the session's tracking info, registers this instance weakly
 * in AdRegistry under the session's requestId, and makes itself the session's download listener.
 * createAdView renders the template and moves the session to WILL_SHOW. renderWhenReady then polls
 * the container every 100 ms until the session is shown, adds the view on the main thread, calls
 * reportExposure and posts bindAndShow. exposeAd sets the exposed flag, which stops the polling
 * and lets reportExposure bind media. Subclasses decide how errors reach their listeners through
 * onError.
 */
package com.seldenix.ssp.ad.core.impl;

import app.ad.AdViewHolder;
import app.ad.view.AdViewUtils;
import app.ad.view.BaseAd;
import app.log.LogReporter;
import app.log.SdkLogEntry;

import adrequest.AdScene;

import ad.alliance.util.AdLogger;

import tracking.AdTracker;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.n.SABaseAd;
import com.seldenix.ssp.ad.bean.Interaction;
import com.seldenix.ssp.ad.bean.SAAllianceAdData;
import com.seldenix.ssp.ad.bean.Shake;
import com.seldenix.ssp.ad.core.base.DownloadStatusListener;
import com.seldenix.ssp.ad.core.base.type.AdInteractionType;
import com.seldenix.ssp.ad.core.base.type.AdStatus;
import com.seldenix.ssp.ad.core.base.type.DownloadStatus;
import com.seldenix.ssp.ad.core.internal.AppExecutors;
import com.seldenix.ssp.ad.event.AdnTypeEnum;
import com.seldenix.ssp.ad.event.CurrencyEnum;
import com.seldenix.ssp.ad.event.LoseReasonEnum;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class AbstractAdImpl implements SABaseAd, DownloadStatusListener {
    /**
     * Holds the state that the polling loop reads and writes: adStatus, isShown and exposed.
     */
    public final BaseAd session;
    public String logTag = "AbstractImplBaseAd";
    public final AdScene eventListener;
    public AdViewHolder adView;
    /**
     * Set only through markClicked; the polling loop uses it so the early-exposure branch runs at
     * most once, and after the timeout to choose error 8201 over 8199.
     */
    public boolean clickReported;

    /**
     * Set by exposeAd; it stops the polling loop and gates media binding in reportExposure.
     */
    public boolean exposed;
    public final AdTracker adTracker;

    /**
     * These static accessors are called from the anonymous runnables in renderWhenReady.
     */
    public static boolean isExposed(AbstractAdImpl abs) {
        return abs.exposed;
    }

    public static boolean isClickReported(AbstractAdImpl abs) {
        return abs.clickReported;
    }

    /**
     * Always returns true; the loop ignores the result.
     */
    public static boolean markClicked(AbstractAdImpl abs) {
        abs.clickReported = true;
        return true;
    }

    public static String getLogTag(AbstractAdImpl abs) {
        return abs.logTag;
    }

    public AbstractAdImpl(BaseAd adSession, AdScene eventCallback) {
        session = adSession;
        eventListener = eventCallback;
        // Each of the three tracking strings falls back to "" when adData or its tracking info is
        // null, so AdTracker gets no null for them.
        adTracker = new AdTracker(adSession.imageUrls, adSession.adData == null || adSession.adData.getTrackingInfo() == null ? "" : adSession.adData.getTrackingInfo().getTrackingId(), adSession.adData == null || adSession.adData.getTrackingInfo() == null ? "" : adSession.adData.getTrackingInfo().getTrackingName(), adSession.adData == null || adSession.adData.getTrackingInfo() == null ? "" : adSession.adData.getTrackingInfo().getTrackingExtra(), adSession.requestId);
        // The registry keeps only a weak reference, so it does not keep this instance alive; a
        // later ad with the same requestId replaces this entry. The host activities look the ad up
        // by this id.
        AdRegistry.getInstance().adMap.put(this.session.requestId, new WeakReference<>(this));
        // Download callbacks now reach onStatusChanged, which does nothing here unless a subclass
        // overrides it.
        this.session.downloadListener = this;
    }


    @Override
    public void onStatusChanged(DownloadStatus status, int progress, long currentSize, long totalSize) {
    }

    /**
     * 创建广告视图
     *
     * @param widthDp  宽
     * @param heightDp 高
     */
    public final void createAdView(Context context, int widthDp, int heightDp) {
        // When renderTemplate returns null, the status is left alone; callers check adView for
        // null and report 8194.
        adView = session.renderTemplate(context, widthDp, heightDp);
        if (adView != null) {
            // A status that is already SHOWING is not moved back to WILL_SHOW when the view is
            // rebuilt.
            if (session.adStatus != AdStatus.SHOWING) {
                session.adStatus = AdStatus.WILL_SHOW;
            }
        }
    }

    /**
     * 广告数据准备就绪后渲染广告
     *
     * @param container 布局容器
     */
    public void renderWhenReady(ViewGroup container, Activity activity) {
        // A null container returns silently, without calling onError.
        if (container == null) {
            return;
        }

        long startTime = System.currentTimeMillis();
        // Non-positive config values fall back to 1500 ms and 250 ms. With the defaults, polling
        // repeats while elapsed time is at most 1500 ms, and the early-exposure branch can fire
        // once elapsed time passes 250 ms.
        long splashLoadTimeout = session.adData.getSplashLoadTimeout() > 0 ? session.adData.getSplashLoadTimeout() : 1500;
        long expSplashTime = session.adData.getExpSplashTime() > 0 ? session.adData.getExpSplashTime() : 250;

        Runnable checkReadyTask = new Runnable() {
            @Override
            public final void run() {
                AdLogger.info(getLogTag(AbstractAdImpl.this), "素材等待加载 " + session.isShown);
                // A detached container ends the loop with error 8200, and no further posts are
                // made.
                if (container == null || !container.isAttachedToWindow()) {
                    AdLogger.errorWithTag(getLogTag(AbstractAdImpl.this), "Container 已销毁，停止轮询");
                    onError(8200, "素材加载失败");
                    return;
                }

                AdLogger.info(getLogTag(AbstractAdImpl.this), "素材未就绪，已等待 " + (System.currentTimeMillis() - startTime) + "ms，准备 100ms 后再次检查...提前曝光回调: " + expSplashTime);
                // This is measured after the log line, so it can be slightly larger than the
                // logged wait.
                long elapsedTime = System.currentTimeMillis() - startTime;
                // Once the wait passes expSplashTime and the session is still WILL_SHOW, this
                // marks the instance and sets isShown and exposed "1". The ready check below then
                // passes in this same run.
                if (elapsedTime > expSplashTime && !isClickReported(AbstractAdImpl.this) && session.adStatus==AdStatus.WILL_SHOW) {
                    AdLogger.errorWithTag(getLogTag(AbstractAdImpl.this), "回调710");
                    markClicked(AbstractAdImpl.this);
                    session.isShown=true;
                    session.exposed = "1";
                }

                if (session.isShown && session.adStatus == AdStatus.WILL_SHOW) {
                    AdLogger.info(getLogTag(AbstractAdImpl.this), "素材已就绪，开始执行渲染 addView");
                    Runnable addViewTask = new Runnable() {
                        @Override
                        public final void run() {
                            // adView is read when the task runs, not when it was queued.
                            AdViewHolder holder = adView;
                            if (holder == null) {
                                return;
                            }

                            // 移除旧父布局
                            View adViewRoot = holder.getRootView();
                            // A view that still has a parent makes ViewGroup.addView throw, so the
                            // root is detached from any previous parent first.
                            if (adViewRoot != null && adViewRoot.getParent() instanceof ViewGroup) {
                                ViewGroup parentGroup = (ViewGroup) adViewRoot.getParent();
                                parentGroup.removeView(adViewRoot);
                            }

                            container.addView(adViewRoot);
                            // reportExposure runs before bindAndShow. bindAndShow is posted to the
                            // container, so it runs after the view is attached.
                            reportExposure();

                            Runnable bindAndShowTask = new Runnable() {
                                @Override
                                public final void run() {
                                    session.bindAndShow(activity, holder);
                                }
                            };
                            container.post(bindAndShowTask);
                        }
                    };

                    // The add runs later on the main thread. If exposed is still false here, the
                    // loop goes on, and each later poll that still sees WILL_SHOW queues another
                    // add that detaches and re-adds the same root.
                    AppExecutors.getInstance().runOnMainThread(addViewTask);
                    if (isExposed(AbstractAdImpl.this)) {
                        return;
                    }
                }

                // Past the timeout there are three outcomes: marked but not exposed gives 8201;
                // still WILL_SHOW gives 8199; any other status stops silently. Example: timeout
                // 1500 and elapsed 1600 with the instance marked and not exposed gives 8201.
                if (elapsedTime <= splashLoadTimeout) {
                    container.postDelayed(this, 100L);
                } else if (isClickReported(AbstractAdImpl.this) && !isExposed(AbstractAdImpl.this)) {
                    AdLogger.errorWithTag(getLogTag(AbstractAdImpl.this), "已报光，素材加载失败");
                    onError(8201, "素材加载失败");
                } else {
                    if (session.adStatus == AdStatus.WILL_SHOW) {
                        AdLogger.errorWithTag(getLogTag(AbstractAdImpl.this), "素材加载超时，放弃展示");
                        onError(8199, "素材加载失败");
                    }
                }
            }
        };

        // The first check is posted rather than run directly, so it runs after work already queued
        // on the container.
        container.post(checkReadyTask);
    }

    /**
     * 绑定广告视图，按广告类型处理视图可见性，并设置静音状态。
     */
    public final void reportExposure() {
        // Does nothing before createAdView has produced a view.
        if (adView == null) {
            return;
        }
        AdViewUtils.bindAllViews(adView, this.session);
        // 设置视图可见性
        switch (session.adType) {
            case SPLASH:
                // For swipe-interaction splash ads, the interaction view is hidden after binding.
                if (session.interactionType == AdInteractionType.SWIPE && session.adRenderer.getInteractionView() != null) {
                    session.adRenderer.getInteractionView().setVisibility(View.GONE);
                }
                break;
            case NATIVE:
            case NATIVE_SELF_RENDER:
                try {
                    SAAllianceAdData adData = session.adData;
                    if (adData == null) {
                        break;
                    }
                    Interaction interaction = adData.getInteraction();
                    if (interaction == null) {
                        break;
                    }
                    Shake shake = interaction.getShake();
                    // The shake interaction is reset only when shakeInvisible is exactly 1. Any
                    // null along the adData, interaction, shake chain just breaks out.
                    if (shake == null || shake.getShakeInvisible() != 1) {
                        break;
                    }
                    AdLogger.info("BaseAd", "已开启不展示摇一摇内容 ");
                    AdViewUtils.resetInteraction(session.adRenderer);
                } catch (Exception e) {
                    // A failure here is pushed to LogReporter and not rethrown, so muting and
                    // media binding below still run.
                    SdkLogEntry sdkMonitorLog = SdkLogEntry.createErrorLog(e, "004", "SAAllianceAdSdk 001 native shake invisible: ");
                    LogReporter.getInstance().push(sdkMonitorLog);
                }
                break;
            default:
                break;
        }
        // Mute state is taken from eventListener on every call.
        adView.setMuted(eventListener.isVideoMuted());

        // Media is bound only after exposeAd. exposeAd calls this method again, so the other
        // bindings run twice.
        if (exposed) {
            AdViewUtils.bindVideoAndImage(adView, session);
        }
    }

    /**
     * A null currency becomes CNY and a null adnType becomes OTHER_ADN. The price is sent as text,
     * for example 12.5f becomes "12.5", with an empty reason.
     */
    public void reportWin(float price, CurrencyEnum currency, AdnTypeEnum adnType, HashMap<String, Object> extJson) {
        BaseAd currentSession = this.session;
        if (currentSession == null) {
            return;
        }
        CurrencyEnum currencyEnum = currency == null ? CurrencyEnum.CNY : currency;
        AdnTypeEnum adnTypeEnum = adnType == null ? AdnTypeEnum.OTHER_ADN : adnType;
        this.session.reportBidResult(true, String.valueOf(price), currencyEnum, adnTypeEnum, "");
    }

    public void reportLoss(float price, CurrencyEnum currency, AdnTypeEnum adnType, LoseReasonEnum loseReason, HashMap<String, Object> extJson) {
        BaseAd currentSession = this.session;
        if (currentSession == null) {
            return;
        }
        CurrencyEnum currencyEnum = currency == null ? CurrencyEnum.CNY : currency;
        AdnTypeEnum adnTypeEnum = adnType == null ? AdnTypeEnum.OTHER_ADN : adnType;
        // loseReason must not be null, because its name() is sent as the reason.
        this.session.reportBidResult(false, String.valueOf(price), currencyEnum, adnTypeEnum, loseReason.name());
    }

    @Override
    public String getEcpm() {
        // Reads adData directly; there is no null fallback as in the constructor.
        return this.session.adData.getEcpm();
    }

    public final void exposeAd() {
        // The flag is set before reportExposure, so that call also binds video and image.
        exposed = true;
        reportExposure();
    }

    /**
     * Called from the polling loop and from the host activities with codes 8194, 8199, 8200 and
     * 8201.
     */
    public abstract void onError(int code, String message);
}
