/*
 * Show, click and close callbacks for a banner are required; error reporting is optional.
 */
package com.seldenix.ssp.ad.api.banner;

public interface SABannerAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    default void onAdError(int code, String message) {
    }
}
