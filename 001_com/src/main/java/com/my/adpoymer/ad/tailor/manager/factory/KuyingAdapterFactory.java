package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.manager.config.KuyingClassConfig;
import com.my.adpoymer.ad.tailor.rendering.kuying.IKYRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;

/**
 * Adapters of the Kuying network module, created by class name; null when the module is not
 * packaged.
 */
public class KuyingAdapterFactory implements KuyingClassConfig {

    public static ITemplateInsertStub createIInsertAdapter() {
        return AdapterLoader.newInstance(KUYING_MODULE_TYPE_INSERT_CLASS);
    }

    public static IKYRenderingStub createINativeAdapter() {
        return AdapterLoader.newInstance(KUYING_MODULE_TYPE_NATIVE_CLASS);
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return AdapterLoader.newInstance(KUYING_MODULE_TYPE_SPLASH_CLASS);
    }
}
