// Stand-in for the TopOn (Taku) mediation SDK: how a custom splash adapter reports a shown ad's events.
package com.anythink.splashad.unitgroup.api;

public interface CustomSplashEventListener {
    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();
}
