package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.manager.config.JDClassConfig;
import com.my.adpoymer.ad.tailor.rendering.jd.IJDRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;

/**
 * Adapters of the JD network module, created by class name; null when the module is not
 * packaged.
 */
public class JDAdapterFactory implements JDClassConfig {

    public static IJDRenderingStub createIRenderingInsertAdapter() {
        return AdapterLoader.newInstance(JD_MODULE_TYPE_INSERT_RENDERING_CLASS);
    }

    public static IJDRenderingStub createIRenderingNativeAdapter() {
        return AdapterLoader.newInstance(JD_MODULE_TYPE_NATIVE_RENDERING_CLASS);
    }

    public static IJDRenderingStub createIRenderingSplashAdapter() {
        return AdapterLoader.newInstance(JD_MODULE_TYPE_SPLASH_RENDERING_CLASS);
    }

    public static ITemplateNativeStub createITemplateNativeAdapter() {
        return AdapterLoader.newInstance(JD_MODULE_TYPE_NATIVE_TEMPLATE_CLASS);
    }

    public static ITemplateSplashStub createITemplateSplashAdapter() {
        return AdapterLoader.newInstance(JD_MODULE_TYPE_SPLASH_TEMPATE_CLASS);
    }
}
