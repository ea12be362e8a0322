/*
 * All callbacks default to no-ops, so implementers override only the playback events they need.
 */
package com.seldenix.ssp.ad.api;

/**
 * 视频广告的播放状态回调。
 */
public interface BaseAdVideoListener {
    default void onVideoLoad() {
    }

    default void onVideoStartPlay() {
    }

    default void onVideoPause() {
    }

    default void onVideoComplete() {
    }

    default void onVideoError(int code, String message) {
    }
}
