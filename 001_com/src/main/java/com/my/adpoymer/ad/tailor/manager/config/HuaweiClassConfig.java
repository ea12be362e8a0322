/*
 * String constants naming stub classes: rendering and template insert, template banner, rendering
 * native, template splash and the SDK init adapter.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface HuaweiClassConfig {
    String HUAWEI_MODULE_TYPE_INSERT_RENDERING_CLASS = "com.my.adpoymer.libs.huawei.adapter.HwRenderingInsertStub";
    String HUAWEI_MODULE_TYPE_INSERT_CLASS = "com.my.adpoymer.libs.huawei.adapter.HwTemplateInsertStub";
    String HUAWEI_MODULE_TYPE_BANNER_CLASS = "com.my.adpoymer.libs.huawei.adapter.HwTemplateBannerStub";
    String HUAWEI_MODULE_TYPE_NATIVE_CLASS = "com.my.adpoymer.libs.huawei.adapter.HwRenderingNativeStub";
    /**
     * Distinct from the native constant above: this one names a stub in the view.adapter package,
     * not the rendering native adapter.
     */
    String HUAWEI_MODULE_TYPE_NATIVEAD_CLASS = "com.my.adpoymer.libs.huawei.view.adapter.HwNativeAdStub";
    String HUAWEI_MODULE_TYPE_SPLASH_CLASS = "com.my.adpoymer.libs.huawei.adapter.HwTemplateSplashStub";
    String HUAWEI_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.huawei.base.IBudgetAdapter";
}
