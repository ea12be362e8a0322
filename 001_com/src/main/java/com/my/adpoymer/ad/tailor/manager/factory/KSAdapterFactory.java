package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.manager.config.KSClassConfig;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;

/**
 * Adapters of the KS network module, created by class name; null when the module is not
 * packaged.
 */
public class KSAdapterFactory implements KSClassConfig {

    public static IKsNativeAdStub crateIKsNativeAd() {
        return AdapterLoader.newInstance(KS_MODULE_NATIVE_AD_CLASS);
    }

    public static ITemplateRewardStub crateITemplateRewardAdapter() {
        return AdapterLoader.newInstance(KS_MODULE_TYPE_REWARD_CLASS);
    }

    public static IKSRenderingStub createIKSRenderingInsertAdapter() {
        return AdapterLoader.newInstance(KS_MODULE_TYPE_INSERT_RENDERING_CLASS);
    }

    public static IKSRenderingStub createIRenderingBannerAdapter() {
        return AdapterLoader.newInstance(KS_MODULE_TYPE_BANNER_RENDERING_CLASS);
    }

    public static IKSRenderingStub createIRenderingNativeAdapter() {
        return AdapterLoader.newInstance(KS_MODULE_TYPE_NATIVE_RENDERING_CLASS);
    }

    public static IKSRenderingStub createIRenderingSplashAdapter() {
        return AdapterLoader.newInstance(KS_MODULE_TYPE_SPLASH_RENDERING_CLASS);
    }

    public static ITemplateInsertStub createITemplateInsertAdapter() {
        return AdapterLoader.newInstance(KS_MODULE_TYPE_INSERT_TEMPLATE_CLASS);
    }

    public static ITemplateNativeStub createITemplateNativeAdapter() {
        return AdapterLoader.newInstance(KS_MODULE_TYPE_NATIVE_TEMPLATE_CLASS);
    }

    public static ITemplateSplashStub createITemplateSplashAdapter() {
        return AdapterLoader.newInstance(KS_MODULE_TYPE_SPLASH_TEMOKATE_CLASS);
    }
}
