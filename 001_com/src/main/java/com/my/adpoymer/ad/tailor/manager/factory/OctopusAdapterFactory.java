package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.manager.config.OctopusClassConfig;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;

/**
 * Adapters of the Octopus network module, created by class name; null when the module is not
 * packaged.
 */
public class OctopusAdapterFactory implements OctopusClassConfig {

    public static ITemplateInsertStub createIInsertAdapter() {
        return AdapterLoader.newInstance(OCTOPUS_MODULE_TYPE_INSERT_CLASS);
    }

    public static ITemplateNativeStub createINativeAdapter() {
        return AdapterLoader.newInstance(OCTOPUS_MODULE_TYPE_NATIVE_CLASS);
    }

    public static ITemplateRewardStub createIRewardAdapter() {
        return AdapterLoader.newInstance(OCTOPUS_MODULE_TYPE_REWARD_CLASS);
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return AdapterLoader.newInstance(OCTOPUS_MODULE_TYPE_SPLASH_CLASS);
    }
}
