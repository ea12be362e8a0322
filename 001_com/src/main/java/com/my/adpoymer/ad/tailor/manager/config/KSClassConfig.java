/*
 * Fully qualified stub class names grouped by ad type: splash, insert and native each in template
 * and rendering forms, a template reward stub and a rendering banner stub, plus the SDK init
 * adapter and a native ad stub from the view package. The values are compile-time constants, so
 * changing one requires recompiling the classes that read it.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface KSClassConfig {
    String KS_MODULE_TYPE_SPLASH_TEMOKATE_CLASS = "com.my.adpoymer.libs.ks.adapter.KSTemplateSplashStub";
    String KS_MODULE_TYPE_SPLASH_RENDERING_CLASS = "com.my.adpoymer.libs.ks.adapter.KSRenderingSplashStub";
    String KS_MODULE_TYPE_INSERT_TEMPLATE_CLASS = "com.my.adpoymer.libs.ks.adapter.KSTemplateInsertStub";
    String KS_MODULE_TYPE_INSERT_RENDERING_CLASS = "com.my.adpoymer.libs.ks.adapter.KSRenderingInsertStub";
    String KS_MODULE_TYPE_REWARD_CLASS = "com.my.adpoymer.libs.ks.adapter.KSTemplateRewardStub";
    String KS_MODULE_TYPE_BANNER_RENDERING_CLASS = "com.my.adpoymer.libs.ks.adapter.KSRenderingBannerStub";
    String KS_MODULE_TYPE_NATIVE_TEMPLATE_CLASS = "com.my.adpoymer.libs.ks.adapter.KSTemplateNativeStub";
    String KS_MODULE_TYPE_NATIVE_RENDERING_CLASS = "com.my.adpoymer.libs.ks.adapter.KSRenderingNativeStub";
    String KS_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.ks.base.IBudgetAdapter";
    String KS_MODULE_NATIVE_AD_CLASS = "com.my.adpoymer.libs.ks.view.KsNativeAdStub";
}
