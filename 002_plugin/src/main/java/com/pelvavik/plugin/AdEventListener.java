package com.pelvavik.plugin;

public interface AdEventListener extends AdShowCallback, AdClickCallback, AdCloseCallback, AdRewardCallback, AdErrorCallback {
    /**
     * Forwarders that keep no state listener ignore it.
     */
    default void setListener(AdStateListener listener) {
    }
}
