/*
 * Every method defaults to an empty body, so a listener overrides only what it handles. Ad-level
 * events such as shown, exposed, click, close, skip and complete are kept apart from the
 * video-player events. onAdError and onError are separate methods, so handling one does not cover
 * the other.
 */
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

    default void onAdClick() {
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

    default void onAdError(int code, String message) {
    }

    default void onError(int code, String message) {
    }

    default void onVideoReady() {
    }

    default void onVideoStart() {
    }

    default void onVideoPause() {
    }

    default void onVideoEnd() {
    }

    default void onVideoError(int code) {
    }

    default void onVideoProgress(int position, int duration) {
    }
}
