/*
 * Class names for the splash, rendering native and insert stubs and the SDK init adapter, plus a
 * native ad stub taken from the view package rather than adapter.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface KuyingClassConfig {
    String KUYING_MODULE_TYPE_SPLASH_CLASS = "com.my.adpoymer.libs.kuying.adapter.KuyingSplashStub";
    String KUYING_MODULE_TYPE_NATIVE_CLASS = "com.my.adpoymer.libs.kuying.adapter.KyRenderingNativeStub";
    String KUYING_MODULE_TYPE_INSERT_CLASS = "com.my.adpoymer.libs.kuying.adapter.KuyingInsertStub";
    String KUYING_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.kuying.base.IBudgetAdapter";
    String KUYING_MODULE_NATIVE_AD_CLASS = "com.my.adpoymer.libs.kuying.view.KyNativeAdStub";
}
