package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.manager.config.GDTClassConfig;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateBannerStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;

/**
 * Adapters of the GDT network module, created by class name; null when the module is not
 * packaged.
 */
public class GDTAdapterFactory implements GDTClassConfig {

    public static IGDTADMethodStub crateIGDTADMethodStub() {
        return AdapterLoader.newInstance(GDT_MODULE_TYPE_METHOD_CLASS);
    }

    public static ITemplateRewardStub crateITemplateRewardAdapter() {
        return AdapterLoader.newInstance(GDT_MODULE_TYPE_REWARD_CLASS);
    }

    public static IGDTRenderingStub createIRenderingBannerAdapter() {
        return AdapterLoader.newInstance(GDT_MODULE_TYPE_BANNER_REWARD_CLASS);
    }

    public static IGDTRenderingStub createIRenderingInsertAdapter() {
        return AdapterLoader.newInstance(GDT_MODULE_TYPE_INSERT_REWARD_CLASS);
    }

    public static IGDTRenderingStub createIRenderingNativeAdapter() {
        return AdapterLoader.newInstance(GDT_MODULE_TYPE_NATIVE_REMDERING_CLASS);
    }

    public static IGDTRenderingStub createIRenderingSplashAdapter() {
        return AdapterLoader.newInstance(GDT_MODULE_TYPE_SPLASH_RENDERING_CLASS);
    }

    public static ITemplateBannerStub createITemplateBannerAdapter() {
        return AdapterLoader.newInstance(GDT_MODULE_TYPE_BANNER_TEMPLATE_CLASS);
    }

    public static ITemplateInsertStub createITemplateInsertAdapter() {
        return AdapterLoader.newInstance(GDT_MODULE_TYPE_INSERT_TEMPLATE_CLASS);
    }

    public static ITemplateNativeStub createITemplateNativeAdapter() {
        return AdapterLoader.newInstance(GDT_MODULE_TYPE_NATIVE_TEMPLATE_CLASS);
    }

    public static ITemplateSplashStub createITemplateSplashAdapter() {
        return AdapterLoader.newInstance(GDT_MODULE_TYPE_SPLASH_TEMPLATE_CLASS);
    }
}
