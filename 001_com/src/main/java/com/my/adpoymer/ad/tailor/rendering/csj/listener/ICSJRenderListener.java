package com.my.adpoymer.ad.tailor.rendering.csj.listener;

/**
 * Kind of a CSJ feed ad found when it is rendered.
 */
public interface ICSJRenderListener {
    void onTTFeedAd();

    void onTTDrawFeedAd();

    void onError();
}
