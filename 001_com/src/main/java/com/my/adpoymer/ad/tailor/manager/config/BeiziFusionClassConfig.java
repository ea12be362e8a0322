/*
 * Repeats BeiziClassConfig's five constant names but with values in the beizifusion packages, so a
 * class that implements both interfaces would find these names ambiguous.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface BeiziFusionClassConfig {
    String BEIZI_MODULE_TYPE_SPLASH_CLASS = "com.my.adpoymer.libs.beizifusion.adapter.BeiziFusionSplashStub";
    String BEIZI_MODULE_TYPE_INSERT_CLASS = "com.my.adpoymer.libs.beizifusion.adapter.BeiziFusionInsertStub";
    String BEIZI_MODULE_TYPE_BANNER_CLASS = "";
    String BEIZI_MODULE_TYPE_NATIVE_CLASS = "com.my.adpoymer.libs.beizifusion.adapter.BeiziFusionNativeStub";
    String BEIZI_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.beizifusion.base.IBudgetAdapter";
}
