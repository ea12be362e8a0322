package com.pelvavik.plugin;

public interface AdEventListener extends AdShowCallback, AdClickCallback, AdCloseCallback, AdRewardCallback, AdErrorCallback {
    void setListener(AdStateListener listener);
}
