package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.manager.config.BaiduClassConfig;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;

/**
 * Adapters of the Baidu network module, created by class name; null when the module is not
 * packaged.
 */
public class BaiduAdapterFactory implements BaiduClassConfig {

    public static ITemplateSplashStub createISplashAdapter() {
        return AdapterLoader.newInstance(BAIDU_MODULE_TYPE_SPLASH_CLASS);
    }
}
