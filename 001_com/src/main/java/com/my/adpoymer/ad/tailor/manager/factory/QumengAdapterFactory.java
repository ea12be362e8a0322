package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.manager.config.QumengClassConfig;
import com.my.adpoymer.ad.tailor.rendering.qm.IMultiAdObjectStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IQMRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;

/**
 * Adapters of the Qumeng network module, created by class name; null when the module is not
 * packaged.
 */
public class QumengAdapterFactory implements QumengClassConfig {

    public static IMultiAdObjectStub crateIMultiAdObjectStub() {
        return AdapterLoader.newInstance(QUMENG_MODULE_TYPE_MULTIADOBJECT_CLASS);
    }

    public static ITemplateRewardStub crateITemplateRewardAdapter() {
        return AdapterLoader.newInstance(QUMENG_MODULE_TYPE_REWARD_CLASS);
    }

    public static IQMRenderingStub createIQMRenderingBannerAdapter() {
        return AdapterLoader.newInstance(QUMENG_MODULE_TYPE_BANNER_REWARD_CLASS);
    }

    public static IQMRenderingStub createIQMRenderingInsertAdapter() {
        return AdapterLoader.newInstance(QUMENG_MODULE_TYPE_INSERT_REWARD_CLASS);
    }

    public static IQMRenderingStub createIRenderingSplashAdapter() {
        return AdapterLoader.newInstance(QUMENG_MODULE_TYPE_SPLASH_RENDERING_CLASS);
    }

    public static ITemplateInsertStub createITemplateInsertAdapter() {
        return AdapterLoader.newInstance(QUMENG_MODULE_TYPE_INSERT_TEMPLATE_CLASS);
    }

    public static ITemplateNativeStub createITemplateNativeAdapter() {
        return AdapterLoader.newInstance(QUMENG_MODULE_TYPE_NATIVE_CLASS);
    }

    public static ITemplateSplashStub createITemplateSplashAdapter() {
        return AdapterLoader.newInstance(QUMENG_MODULE_TYPE_SPLASH_TEMPLATE_CLASS);
    }
}
