package com.seldenix.ssp.ad.core.base;

/**
 * 自渲染原生广告收到的展示、交互与视频事件，由 BaseAd 派发。
 */
public interface AdEventListener {
    default void onWillShow(long delay) {
    }

    default void onAdShown() {
    }

    default void onAdExposed() {
    }

    default void onAdClick3() {
    }

    default void onAdClose() {
    }

    default void onAdSkip() {
    }

    default void onAdComplete() {
    }

    default void onAdStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onAdError2(int code, String message) {
    }

    default void onError(int code, String message) {
    }

    default void onVideoReady2() {
    }

    default void onVideoStart2() {
    }

    default void onVideoPause2() {
    }

    default void onVideoEnd2() {
    }

    default void onVideoError2(int code) {
    }

    default void onVideoProgress(int position, int duration) {
    }
}
