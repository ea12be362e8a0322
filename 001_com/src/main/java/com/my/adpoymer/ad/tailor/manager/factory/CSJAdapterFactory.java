package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.manager.config.CSJClassConfig;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateBannerStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;

/**
 * Adapters of the CSJ network module, created by class name; null when the module is not
 * packaged.
 */
public class CSJAdapterFactory implements CSJClassConfig {

    public static ICSJADMethodStub crateICSJADMethodStub() {
        return AdapterLoader.newInstance(CSJ_MODULE_METHOD_AD_CLASS);
    }

    public static ITemplateRewardStub crateITemplateRewardAdapter() {
        return AdapterLoader.newInstance(CSJ_MODULE_TYPE_REWARD_CLASS);
    }

    public static ICSJRenderingStub createIRenderingBannerAdapter() {
        return AdapterLoader.newInstance(CSJ_MODULE_TYPE_BANNER_RENDERING_CLASS);
    }

    public static ICSJRenderingStub createIRenderingInsertAdapter() {
        return AdapterLoader.newInstance(CSJ_MODULE_TYPE_INSERT_RENDERING_CLASS);
    }

    public static ICSJRenderingStub createIRenderingNativeAdapter() {
        return AdapterLoader.newInstance(CSJ_MODULE_TYPE_NATIVE_RENDERING_CLASS);
    }

    public static ICSJRenderingStub createIRenderingSplashAdapter() {
        return AdapterLoader.newInstance(CSJ_MODULE_TYPE_SPLASH_RENDERING_CLASS);
    }

    public static ITemplateBannerStub createITemplateBannerAdapter() {
        return AdapterLoader.newInstance(CSJ_MODULE_TYPE_BANNER_TEMPLATE_CLASS);
    }

    public static ITemplateInsertStub createITemplateInsertAdapter() {
        return AdapterLoader.newInstance(CSJ_MODULE_TYPE_INSERT_TEMPLATE_CLASS);
    }

    public static ITemplateNativeStub createITemplateNativeAdapter() {
        return AdapterLoader.newInstance(CSJ_MODULE_TYPE_NATIVE_TEMPLATE_CLASS);
    }

    public static ITemplateSplashStub createITemplateSplashAdapter() {
        return AdapterLoader.newInstance(CSJ_MODULE_TYPE_SPLASH_TEMOKATE_CLASS);
    }
}
