// Stand-in for the Octopus ad SDK (com.alratec.ad): events of a shown native ad.
package com.alratec.ad.internal.nativead;

public interface NativeAdEventListener {
    void onADExposed();

    void onAdClick();

    void onAdClose();

    void onAdRenderFailed(int errorCode);
}
