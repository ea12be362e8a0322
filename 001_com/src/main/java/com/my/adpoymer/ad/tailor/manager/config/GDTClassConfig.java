/*
 * String constants naming stub classes by ad type, with every type except reward in both a
 * template and a rendering form, plus the SDK init adapter and a view-package method stub.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface GDTClassConfig {
    String GDT_MODULE_TYPE_INSERT_TEMPLATE_CLASS = "com.my.adpoymer.libs.gdt.adapter.GDTTemplateInsertStub";
    /**
     * Despite the REWARD in its name, the value names the rendering insert stub.
     */
    String GDT_MODULE_TYPE_INSERT_REWARD_CLASS = "com.my.adpoymer.libs.gdt.adapter.GDTRenderingInsertStub";
    String GDT_MODULE_TYPE_SPLASH_TEMPLATE_CLASS = "com.my.adpoymer.libs.gdt.adapter.GDTTemplateSplashStub";
    String GDT_MODULE_TYPE_SPLASH_RENDERING_CLASS = "com.my.adpoymer.libs.gdt.adapter.GDTRenderingSplashStub";
    String GDT_MODULE_TYPE_REWARD_CLASS = "com.my.adpoymer.libs.gdt.adapter.GDTTemplateRewardStub";
    String GDT_MODULE_TYPE_BANNER_TEMPLATE_CLASS = "com.my.adpoymer.libs.gdt.adapter.GDTTemplateBannerStub";
    /**
     * Likewise, this value names the rendering banner stub.
     */
    String GDT_MODULE_TYPE_BANNER_REWARD_CLASS = "com.my.adpoymer.libs.gdt.adapter.GDTRenderingBannerStub";
    String GDT_MODULE_TYPE_NATIVE_TEMPLATE_CLASS = "com.my.adpoymer.libs.gdt.adapter.GDTTemplateNativeStub";
    String GDT_MODULE_TYPE_NATIVE_REMDERING_CLASS = "com.my.adpoymer.libs.gdt.adapter.GDTRenderingNativeStub";
    String GDT_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.gdt.base.IBudgetAdapter";
    String GDT_MODULE_TYPE_METHOD_CLASS = "com.my.adpoymer.libs.gdt.view.GDTADMethodStub";
}
