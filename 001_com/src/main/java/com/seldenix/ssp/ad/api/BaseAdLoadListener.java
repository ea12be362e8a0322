/*
 * Base of the per-format load listeners; overriding onResourceLoad is optional.
 */
package com.seldenix.ssp.ad.api;

/**
 * 广告加载回调的公共部分：失败，以及素材就绪。
 */
public interface BaseAdLoadListener {
    void onError(int code, String message);

    default void onResourceLoad() {
    }
}
