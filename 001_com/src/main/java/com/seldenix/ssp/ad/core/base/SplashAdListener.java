/*
 * All methods default to no-ops. Render success, countdown, click, skip, timeout, deeplink and
 * foreground changes each have their own method. General errors and material-load failures are
 * reported through separate methods.
 */
package com.seldenix.ssp.ad.core.base;

/**
 * 开屏广告收到的展示、倒计时与交互事件，由 BaseAd 派发。
 */
public interface SplashAdListener {
    default void onAdRenderSucceed() {
    }

    /** 视图已展示，开屏开始计时。 */
    default void onAdLoadFinished() {
    }

    /** 已展示时长（毫秒）。 */
    default void onCountdownTick(long renderTime) {
    }

    default void onAdClick() {
    }

    default void recordClickTime() {
    }

    default void onAdSkip() {
    }

    default void onShowTimeOver() {
    }

    default void onDeeplinkCalled() {
    }

    /** 回到前台。 */
    default void onAdShow() {
    }

    /** 离开前台。 */
    default void onAdHide() {
    }

    default void onError(int code, String message) {
    }

    default void onMaterialLoadFailed(int code, String message) {
    }
}
