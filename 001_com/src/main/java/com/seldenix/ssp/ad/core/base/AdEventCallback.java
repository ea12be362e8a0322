/*
 * Every method has an empty default body, so an implementer overrides only the events it needs.
 * RewardAd, for instance, overrides the attach, show, click, tick, close, skip, error and
 * material-failure events. It leaves the play, ready, start, resume, pause, hide, render-finish,
 * end-card and size events as no-ops.
 */
package com.seldenix.ssp.ad.core.base;

/**
 * 模板广告（信息流、插屏、激励）收到的展示、交互与视频事件，由 BaseAd 派发。
 */
public interface AdEventCallback {
    /** 视图已挂上窗口，开始曝光。 */
    default void onAttach() {
    }

    default void notifyShow() {
    }

    default void notifyClick() {
    }

    default void onClose() {
    }

    default void onSkip() {
    }

    default void onError(int code, String message) {
    }

    default void onMaterialLoadFail(int code, String message) {
    }

    default void onRenderFinish() {
    }

    default void checkEndCard() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onHide() {
    }

    /** 已展示时长（毫秒）。 */
    default void onTick(long currentPositionMills) {
    }

    default void onPlayStart(int times) {
    }

    default void onPlayComplete() {
    }

    default void onAdReady() {
    }

    default void onAdStart() {
    }

    default void onSizeChanged(int width, int height) {
    }
}
