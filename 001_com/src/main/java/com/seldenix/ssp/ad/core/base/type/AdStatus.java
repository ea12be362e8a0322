/*
 * RewardAd moves WILL_SHOW to SHOWING and stops dismissing once the status is DESTROYED.
 */
package com.seldenix.ssp.ad.core.base.type;

/**
 * 广告的展示状态。
 */
public enum AdStatus {
    LOADED, WILL_SHOW, SHOWING, RENDER_FAIL, DESTROYED
}
