/*
 * String constants naming the splash and insert stubs and the SDK init adapter.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface MsClassConfig {
    String MS_MODULE_TYPE_SPLASH_CLASS = "com.my.adpoymer.libs.ms.adapter.MsSplashStub";
    String MS_MODULE_TYPE_INSERT_CLASS = "com.my.adpoymer.libs.ms.adapter.MsInsertStub";
    String MS_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.ms.base.IBudgetAdapter";
}
