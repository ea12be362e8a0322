/*
 * Fully qualified names of five adapter classes, kept as string constants so that naming them
 * creates no compile-time dependency; they sit under com.my.adpoymer.anythink rather than a libs
 * subpackage.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface AnythinkClassConfig {
    String ANYTHINK_MODULE_TYPE_ADX_SPLASH_CLASS = "com.my.adpoymer.anythink.IAnythinkSplashAdapter";
    String ANYTHINK_MODULE_TYPE_ADX_REWARD_CLASS = "com.my.adpoymer.anythink.IAnythinkRewardAdapter";
    String ANYTHINK_MODULE_TYPE_ADX_BANNER_CLASS = "com.my.adpoymer.anythink.IAnythinkBannerAdapter";
    String ANYTHINK_MODULE_TYPE_ADX_NATIVE_CLASS = "com.my.adpoymer.anythink.IAnythinkNativeAdapter";
    String ANYTHINK_MODULE_TYPE_ADX_INSERT_CLASS = "com.my.adpoymer.anythink.IAnythinkInsertAdapter";
}
