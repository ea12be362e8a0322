/*
 * A loaded express-feed ad, with a render call and setters for the video and interaction
 * listeners.
 */
package com.seldenix.ssp.ad.api.expressfeed;

import com.seldenix.ssp.ad.api.BaseAllianceAd;

/**
 * 已加载的模板信息流。
 */
public interface SAExpressFeedAd extends BaseAllianceAd {
    void render();

    /** 设置视频监听。 */
    void e(SAExpressFeedAdVideoListener listener);

    /** 设置交互监听。 */
    void f(SAExpressFeedAdInteractionListener listener);
}
