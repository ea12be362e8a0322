package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.manager.config.BeautyClassConfig;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;

/**
 * Adapters of the Beauty network module, created by class name; null when the module is not
 * packaged.
 */
public class BeautyAdapterFactory implements BeautyClassConfig {

    public static ITemplateInsertStub createIInsertAdapter() {
        return AdapterLoader.newInstance(BEAUTY_MODULE_TYPE_INSERT_CLASS);
    }

    public static ITemplateNativeStub createINativeAdapter() {
        return AdapterLoader.newInstance(BEAUTY_MODULE_TYPE_NATIVE_CLASS);
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return AdapterLoader.newInstance(BEAUTY_MODULE_TYPE_SPLASH_CLASS);
    }
}
