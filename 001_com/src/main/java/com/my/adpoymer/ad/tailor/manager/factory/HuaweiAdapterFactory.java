package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.manager.config.HuaweiClassConfig;
import com.my.adpoymer.ad.tailor.rendering.IRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateBannerStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;

/**
 * Adapters of the Huawei network module, created by class name; null when the module is not
 * packaged.
 */
public class HuaweiAdapterFactory implements HuaweiClassConfig {

    public static ITemplateBannerStub createIBannerAdapter() {
        return AdapterLoader.newInstance(HUAWEI_MODULE_TYPE_BANNER_CLASS);
    }

    public static ITemplateInsertStub createIInsertAdapter() {
        return AdapterLoader.newInstance(HUAWEI_MODULE_TYPE_INSERT_CLASS);
    }

    public static IRenderingStub createIRenderingInsertAdapter() {
        return AdapterLoader.newInstance(HUAWEI_MODULE_TYPE_INSERT_RENDERING_CLASS);
    }

    public static IRenderingStub createIRenderingNativeAdapter() {
        return AdapterLoader.newInstance(HUAWEI_MODULE_TYPE_NATIVEAD_CLASS);
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return AdapterLoader.newInstance(HUAWEI_MODULE_TYPE_SPLASH_CLASS);
    }
}
