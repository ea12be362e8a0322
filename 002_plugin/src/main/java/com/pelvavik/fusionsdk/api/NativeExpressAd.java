package com.pelvavik.fusionsdk.api;

/**
 * An express ad of the host API; its events go to an AdInteractionListener.
 */
public interface NativeExpressAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdClose();

        void onAdShow();
    }
}
