/*
 * Fully qualified class names, as compile-time string constants, of stubs grouped by ad type
 * (insert, splash, reward, banner, native), most of them in template and rendering variants, plus
 * the SDK init adapter and a view-package method stub. Because the values are constants, the
 * compiler copies them into every class that reads them, so a changed value takes effect only
 * after those classes are recompiled.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface CSJClassConfig {
    String CSJ_MODULE_TYPE_INSERT_TEMPLATE_CLASS = "com.my.adpoymer.libs.bytedance.adapter.CSJTemplateInsertStub";
    String CSJ_MODULE_TYPE_INSERT_RENDERING_CLASS = "com.my.adpoymer.libs.bytedance.adapter.CSJRenderingInsertStub";
    String CSJ_MODULE_TYPE_SPLASH_TEMOKATE_CLASS = "com.my.adpoymer.libs.bytedance.adapter.CSJTemplateSplashStub";
    String CSJ_MODULE_TYPE_SPLASH_RENDERING_CLASS = "com.my.adpoymer.libs.bytedance.adapter.CSJRenderingSplashStub";
    String CSJ_MODULE_TYPE_REWARD_CLASS = "com.my.adpoymer.libs.bytedance.adapter.CSJTemplateRewardStub";
    String CSJ_MODULE_TYPE_BANNER_TEMPLATE_CLASS = "com.my.adpoymer.libs.bytedance.adapter.CSJTemplateBannerStub";
    String CSJ_MODULE_TYPE_BANNER_RENDERING_CLASS = "com.my.adpoymer.libs.bytedance.adapter.CSJRenderingBannerStub";
    String CSJ_MODULE_TYPE_NATIVE_TEMPLATE_CLASS = "com.my.adpoymer.libs.bytedance.adapter.CSJTemplateNativeStub";
    String CSJ_MODULE_TYPE_NATIVE_RENDERING_CLASS = "com.my.adpoymer.libs.bytedance.adapter.CSJRenderingNativeStub";
    String CSJ_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.bytedance.base.IBudgetAdapter";
    String CSJ_MODULE_METHOD_AD_CLASS = "com.my.adpoymer.libs.bytedance.view.CSJADMethodStub";

}
