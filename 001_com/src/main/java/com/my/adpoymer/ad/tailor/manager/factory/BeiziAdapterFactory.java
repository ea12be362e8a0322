package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.manager.config.BeiziClassConfig;
import com.my.adpoymer.ad.tailor.template.ITemplateBannerStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;

/**
 * Adapters of the Beizi network module, created by class name; null when the module is not
 * packaged.
 */
public class BeiziAdapterFactory implements BeiziClassConfig {

    public static ITemplateBannerStub createIBannerAdapter() {
        return AdapterLoader.newInstance(BEIZI_MODULE_TYPE_BANNER_CLASS);
    }

    public static ITemplateInsertStub createIInsertAdapter() {
        return AdapterLoader.newInstance(BEIZI_MODULE_TYPE_INSERT_CLASS);
    }

    public static ITemplateNativeStub createINativeAdapter() {
        return AdapterLoader.newInstance(BEIZI_MODULE_TYPE_NATIVE_CLASS);
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return AdapterLoader.newInstance(BEIZI_MODULE_TYPE_SPLASH_CLASS);
    }
}
