/*
 * The splash ad. The constructor makes this class the session's adListener, so the session drives
 * it through callbacks: render success exposes it, load finish moves it to SHOWING, countdown
 * ticks and skip end it, and hide/show handle returns after a click. show checks for failures,
 * then either builds the view (posting to the next frame when the container is unsized) or, if
 * already WILL_SHOW, goes straight to polling. Every normal end reports the close, destroys the
 * view and session, and then notifies the listener.
 */
package com.seldenix.ssp.ad.core.impl;

import app.ad.view.AdViewUtils;
import app.ad.view.BaseAd;
import app.log.LogReporter;
import app.log.SdkLogEntry;

import adrequest.AdScene;

import ad.alliance.util.AdLogger;

import monitor.MonitorInfo;
import monitor.MonitorReporter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.n.SASplashAd;
import com.seldenix.ssp.ad.core.base.SplashAdListener;
import com.seldenix.ssp.ad.core.base.type.AdLdpType;
import com.seldenix.ssp.ad.core.base.type.AdStatus;
import com.seldenix.ssp.ad.core.base.type.AdType;
import com.seldenix.ssp.ad.core.log.SDKLogStage;
import com.seldenix.ssp.ad.core.monitor.AdMonitorEnum;

import java.util.concurrent.TimeUnit;

import display.DensityUtil;

/**
 * 开屏广告
 */
public final class SplashAdImpl extends AbstractAdImpl implements SASplashAd, SplashAdListener {
    /**
     * May be null; every callback checks it before use.
     */
    public InteractionListener interactionListener;

    /**
     * The last countdown value, used by onAdShow to work out the remaining display time.
     */
    public long showTime;
    /**
     * 0 means no pending click or hide. It is set by click, hide and recordClickTime and cleared
     * in onAdShow.
     */
    public long lastClickTime;
    /**
     * Set only by onMaterialLoadFailed; once set, show fails with 8198.
     */
    public boolean loadFailed;
    public String logTag2 = "SplashAd";
    /**
     * 5000 ms, the total display time used by the countdown and click-follow rules.
     */
    public final long splashAdTime = TimeUnit.SECONDS.toMillis(5);
    /**
     * Set by onDeeplinkCalled and cleared in onAdShow; hideAdView only hides the view while it is
     * set.
     */
    public boolean deepLinkPending;

    /**
     * 构造函数，初始化开屏广告
     */
    public SplashAdImpl(BaseAd baseAd, AdScene eventListener) {
        super(baseAd, eventListener);
        showTime = 0;
        lastClickTime = 0;
        deepLinkPending = false;
        // Session callbacks now land on this instance.
        baseAd.adListener = this;
    }


    /**
     * 注册开屏广告的交互监听器
     *
     * @param listener 交互监听器
     */
    @Override
    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * 显示开屏广告的逻辑
     *
     * @param container 容器
     * @param activity  活动
     */
    @Override
    public void show(ViewGroup container, Activity activity) {
        // Reported before any check, so a show that fails below is still counted.
        session.reportShowOnce();

        if (container == null) {
            onError(0, "container is null!");
            return;
        }

        if (loadFailed) {
            onError(8198, "素材加载失败");
            return;
        }

        if (session.adStatus == AdStatus.RENDER_FAIL) {
            onError(8198, "渲染失败，请检查网络状态。");
            return;
        }

        // When the session is not yet WILL_SHOW, the view must be built first. A container with
        // zero width or height is given a frame to lay out before its size is read.
        if (session.adStatus != AdStatus.WILL_SHOW) {
            Runnable renderTask = () -> renderAd(container, activity);
            if (container.getWidth() <= 0 || container.getHeight() <= 0) {
                // 排到下一帧
                container.post(renderTask);
            } else {
                renderTask.run();
            }
        } else {
            // WILL_SHOW means createAdView already ran, so polling starts without rebuilding the
            // view.
            renderWhenReady(container, activity);
        }
    }

    public final void renderAd(ViewGroup container, Activity activity) {
        int viewWidth = container.getWidth();
        int viewHeight = container.getHeight();

        createAdView(container.getContext(), DensityUtil.pxToDp(container.getContext(), viewWidth), DensityUtil.pxToDp(container.getContext(), viewHeight));

        // Unlike the host activities, this reports 8194 without closing anything.
        if (adView == null) {
            onError(8194, "渲染失败。");
            return;
        }

        renderWhenReady(container, activity);

    }

    /**
     * 通知点击并记录点击时间
     */
    @Override
    public void onAdClick() {
        if (this.interactionListener != null) {
            this.interactionListener.onAdClick();
        }
        // The timestamp is taken after the listener has run.
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    public void recordClickTime() {
        lastClickTime = System.currentTimeMillis();
    }


    @Override
    public void onAdSkip() {
        // Only SPLASH sessions log and monitor the skip. Every type still reports the close and
        // destroys the ad before the listener hears onAdSkip.
        if (session.adType != AdType.SPLASH) {
            AdLogger.info("BaseAd", "reportAdSkip: adType is not SPLASH");
        } else {
            SdkLogEntry sdkMonitorLog = new SdkLogEntry(SDKLogStage.YTAdAdSkipAdStage, this.session.requestId, this.session.buildReportParams(), this.session.buildExtraParams(), null);
            LogReporter.getInstance().push(sdkMonitorLog);
            MonitorReporter.getInstance().report(AdMonitorEnum.LE_VIDEO_SKIP, this.session.adEventData, null, new MonitorInfo(this.session.requestId, this.session.buildReportParams(), this.session.buildExtraParams()));
        }

        this.session.reportAdClosed();
        destroy();

        if (interactionListener != null) {
            interactionListener.onAdSkip();
        }
    }


    @Override
    public void onAdRenderSucceed() {
        // Sets exposed, which stops the polling loop and binds video and image.
        exposeAd();
    }

    /**
     * 展示时长达到 5 秒时结束广告
     */
    @Override
    public void onCountdownTick(long renderTime) {
        this.showTime = renderTime;

        // Example: a tick of 5000 ms reaches splashAdTime and ends the ad.
        if (renderTime >= splashAdTime) {
            finishOnTimeout();
        }
    }

    /**
     * 广告开始展示时通知监听器
     */
    @Override
    public void onAdLoadFinished() {
        // Only a WILL_SHOW session moves to SHOWING, so repeated calls notify the listener once.
        if (session.adStatus == AdStatus.WILL_SHOW) {
            session.adStatus = AdStatus.SHOWING;
            if (interactionListener != null) {
                interactionListener.onAdShow();
            }
        }
    }

    /**
     * 标记已跳转，深链接时隐藏广告视图
     */
    @Override
    public void onDeeplinkCalled() {
        deepLinkPending = true;
        // The view is hidden only for deep-link landing pages.
        if (session.ldpType == AdLdpType.DEEP_LINK) {
            hideAdView();
        }
    }

    /**
     * 上报展示失败并通知监听器
     */
    @Override
    public void onError(int code, String message) {
        session.reportShowFailure(code, message);
        if (interactionListener != null) {
            // 8201 is still reported to the session but only logged, not passed to the listener.
            if (code == 8201) {
                AdLogger.errorWithTag(logTag2, "曝光后素材加载失败: " + code);
            } else {
                interactionListener.onAdError(code, message);
            }
        }
    }

    @Override
    public void onAdShow() {
        AdLogger.info("SplashAd", "onAdShow: " + session.adData.getSplashClickFollow());
        // Without a pending click or hide, returning to the foreground changes nothing.
        if (lastClickTime <= 0) return;

        // 如果之前有点击事件的情况回到前台时 需要这里判断跳转逻辑
        AdLogger.info("SplashAd", "onAdClick follow clickOrHideTime:" + lastClickTime + " showTime:" + showTime + " splashClickFollow:" + session.adData.getSplashClickFollow());
        // splashClickFollow 0 ends the ad if the time away covers the remaining display time.
        // Example: showTime 3000 leaves 2000 ms, so 2500 ms away ends it and 1000 ms does not. A
        // value of 2 always ends it; other values never do.
        if (session.adData.getSplashClickFollow() == 0) {
            long needTimeCount = splashAdTime - showTime;
            if (System.currentTimeMillis() - lastClickTime >= needTimeCount) {
                finishOnTimeout();
            }
        } else if (session.adData.getSplashClickFollow() == 2) {
            finishOnTimeout();
        }
        deepLinkPending = false;
        lastClickTime = 0;
    }

    /**
     * 记录时间并隐藏广告视图
     */
    @Override
    public void onAdHide() {
        // Recording the time lets onAdShow measure how long the ad was hidden.
        lastClickTime = System.currentTimeMillis();
        hideAdView();
    }

    /**
     * 展示时间结束，关闭广告
     */
    @Override
    public void onShowTimeOver() {
        finishOnTimeout();
    }

    @Override
    public void destroy() {
        // The view holder is released before the session.
        AdViewUtils.destroyViewHolder(adView);
        session.destroy();
    }

    private void finishOnTimeout() {
        // Does nothing once the session status is DESTROYED.
        if (session.adStatus != AdStatus.DESTROYED) {
            session.reportAdClosed();
            destroy();
            if (interactionListener != null) {
                interactionListener.onAdTimeOver();
            }
        }
    }

    private void hideAdView() {
        try {
            // The root is hidden only when splashClickFollow is 2 and a deep link has been called;
            // otherwise visibility is left alone.
            if (session.adData.getSplashClickFollow() == 2) {
                if (!deepLinkPending) {
                    return;
                }
                if (adView != null && adView.getRootView() != null) {
                    if (adView.getRootView().getVisibility() != View.GONE) {
                        adView.getRootView().setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as missing adData, is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onMaterialLoadFailed(int code, String message) {
        // Only records the failure; the next show call reports it.
        loadFailed = true;
    }
}
