package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.manager.config.MsClassConfig;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;

/**
 * Adapters of the Ms network module, created by class name; null when the module is not
 * packaged.
 */
public class MsAdapterFactory implements MsClassConfig {

    public static ITemplateInsertStub createIInsertAdapter() {
        return AdapterLoader.newInstance(MS_MODULE_TYPE_INSERT_CLASS);
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return AdapterLoader.newInstance(MS_MODULE_TYPE_SPLASH_CLASS);
    }
}
