/*
 * String constants naming the splash, reward, insert and native stubs, the SDK init adapter, and a
 * UMN native view stub from the view package rather than adapter.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface UbixClassConfig {
    String UBIX_MODULE_TYPE_SPLASH_CLASS = "com.my.adpoymer.libs.ubix.adapter.UbixSplashStub";
    String UBIX_MODULE_TYPE_REWARD_CLASS = "com.my.adpoymer.libs.ubix.adapter.UbixRewardStub";
    String UBIX_MODULE_TYPE_INSERT_CLASS = "com.my.adpoymer.libs.ubix.adapter.UbixInsertStub";
    String UBIX_MODULE_TYPE_NATIVE_CLASS = "com.my.adpoymer.libs.ubix.adapter.UbixNativeStub";
    String UBIX_MODULE_UMN_NATIVE_CLASS = "com.my.adpoymer.libs.ubix.view.UMNNativeViewStub";
    String UBIX_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.ubix.base.IBudgetAdapter";
}
