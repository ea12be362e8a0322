// Stand-in for the UMN (Ubix) ad SDK: events of a shown native ad.
package com.zaltelio.adtype.nativead.api;

public interface UMNNativeEventListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClose();
}
