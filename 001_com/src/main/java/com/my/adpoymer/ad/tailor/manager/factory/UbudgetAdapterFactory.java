package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.manager.config.UbudgetClassConfig;
import com.my.adpoymer.ad.tailor.rendering.ubix.IUMNNativeViewStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;

/**
 * Adapters of the Ubudget network module, created by class name; null when the module is not
 * packaged.
 */
public class UbudgetAdapterFactory implements UbudgetClassConfig {

    public static ITemplateRewardStub crateIRewardAdapter() {
        return AdapterLoader.newInstance(UBUDGET_MODULE_TYPE_REWARD_CLASS);
    }

    public static ITemplateInsertStub createIInsertAdapter() {
        return AdapterLoader.newInstance(UBUDGET_MODULE_TYPE_INSERT_CLASS);
    }

    public static ITemplateNativeStub createINativeAdapter() {
        return AdapterLoader.newInstance(UBUDGET_MODULE_TYPE_NATIVE_CLASS);
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return AdapterLoader.newInstance(UBUDGET_MODULE_TYPE_SPLASH_CLASS);
    }

    public static IUMNNativeViewStub createIUMNNativeView() {
        return AdapterLoader.newInstance(UBUDGET_MODULE_UMN_NATIVE_CLASS);
    }
}
