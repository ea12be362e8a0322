package com.pelvavik.plugin;

/**
 * Marks listeners of rewarded ads.
 */
public interface AdRewardCallback {
}
