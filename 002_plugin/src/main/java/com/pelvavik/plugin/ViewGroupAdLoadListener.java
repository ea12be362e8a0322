package com.pelvavik.plugin;

public interface ViewGroupAdLoadListener extends AdListener {
    void onViewGroupAdLoad(ViewGroupAd ad);
}
