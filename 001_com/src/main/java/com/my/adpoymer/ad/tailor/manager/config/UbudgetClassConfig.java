/*
 * Class names for the splash, reward, insert and native stubs, the SDK init adapter, and a
 * view-package UMN native view stub; its simple class name matches the one in UbixClassConfig and
 * only the package differs.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface UbudgetClassConfig {
    String UBUDGET_MODULE_TYPE_SPLASH_CLASS = "com.my.adpoymer.libs.ubudget.adapter.UbudgetSplashStub";
    String UBUDGET_MODULE_TYPE_REWARD_CLASS = "com.my.adpoymer.libs.ubudget.adapter.UbudgetRewardStub";
    String UBUDGET_MODULE_TYPE_INSERT_CLASS = "com.my.adpoymer.libs.ubudget.adapter.UbudgetInsertStub";
    String UBUDGET_MODULE_TYPE_NATIVE_CLASS = "com.my.adpoymer.libs.ubudget.adapter.UbudgetNativeStub";
    String UBUDGET_MODULE_UMN_NATIVE_CLASS = "com.my.adpoymer.libs.ubudget.view.UMNNativeViewStub";
    String UBUDGET_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.ubudget.base.IBudgetAdapter";
}
