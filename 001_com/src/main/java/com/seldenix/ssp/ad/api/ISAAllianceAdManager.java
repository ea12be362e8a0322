/*
 * Factory that makes one SAAllianceAd bound to the given Activity.
 */
package com.seldenix.ssp.ad.api;

import android.app.Activity;

/**
 * 广告入口的工厂：为一个 Activity 创建广告对象。
 */
public interface ISAAllianceAdManager {
    SAAllianceAd createAllianceAd(Activity activity);
}
