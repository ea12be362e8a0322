// Stand-in for the TopOn (Taku) mediation SDK: how a custom banner adapter reports a shown banner's events.
package com.anythink.banner.unitgroup.api;

public interface CustomBannerEventListener {
    void onBannerAdShow();

    void onBannerAdClicked();

    void onBannerAdClose();
}
