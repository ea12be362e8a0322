/*
 * Two null-tolerant lookups on an ad: whether it carries a deep link, and which config type it
 * has, with 0 when no value can be read.
 */
package com.ixvovo.openadsdk.common;

import android.text.TextUtils;

import com.ixvovo.openadsdk.entity.insight.AdConfigInfo;

/**
 * Deep-link helpers.
 */
public class AdDpUtils {

    /**
     * A null ad, or a null or empty deep link, counts as not a deep-link ad.
     */
    public static boolean isDpAd(AdData adData) {
        return adData != null && !TextUtils.isEmpty(adData.getDeepLink());
    }

    /**
     * dp_cfj_type of the ad's config; 0 without config.
     */
    public static int getDpCfgType(AdData adData) {
        // A null ad takes the same path as a missing config and also yields 0.
        AdConfigInfo config = adData == null ? null : adData.getConfigInfo();
        return config == null ? 0 : config.getCfjType();
    }
}
