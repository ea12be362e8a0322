package com.pelvavik.plugin;

/**
 * Kinds of ad the load pipeline delivers; AdLoadDispatcher picks the wrapper by this order.
 */
public enum LoadAdType {
    INTERSTITIAL,
    FULL_SCREEN_VIDEO,
    NATIVE_EXPRESS,
    REWARD_VIDEO,
    VIEW_GROUP,
    FEED,
    DRAW,
    SPLASH
}
