/*
 * There are no default methods, so implementers must handle both exposure and click.
 */
package com.seldenix.ssp.ad.api;

/**
 * 原生广告的曝光与点击。
 */
public interface NMNativeADEventListener {
    void onAdExposed();

    void onAdClicked();
}
