/*
 * Class names for the splash, insert, banner and native stubs plus the SDK init adapter, kept as
 * strings so this interface compiles without those classes.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface BeiziClassConfig {
    String BEIZI_MODULE_TYPE_SPLASH_CLASS = "com.my.adpoymer.libs.beizi.adapter.BeiziSplashStub";
    String BEIZI_MODULE_TYPE_INSERT_CLASS = "com.my.adpoymer.libs.beizi.adapter.BeiziInsertStub";
    String BEIZI_MODULE_TYPE_BANNER_CLASS = "com.my.adpoymer.libs.beizi.adapter.BeiziBannerStub";
    String BEIZI_MODULE_TYPE_NATIVE_CLASS = "com.my.adpoymer.libs.beizi.adapter.BeiziNativeStub";
    String BEIZI_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.beizi.base.IBudgetAdapter";
}
