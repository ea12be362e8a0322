/*
 * Class names of the qumeng stubs, kept as strings: a multi-ad object from the view package,
 * template and rendering insert and splash, template reward, rendering banner, template native,
 * and the SDK init adapter.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface QumengClassConfig {
    String QUMENG_MODULE_TYPE_MULTIADOBJECT_CLASS = "com.my.adpoymer.libs.qumeng.view.MultiAdObjectStub";
    String QUMENG_MODULE_TYPE_INSERT_TEMPLATE_CLASS = "com.my.adpoymer.libs.qumeng.adapter.QMTemplateInsertStub";
    /**
     * Named REWARD, but the value is the rendering insert stub; BANNER_REWARD below likewise names
     * the rendering banner stub.
     */
    String QUMENG_MODULE_TYPE_INSERT_REWARD_CLASS = "com.my.adpoymer.libs.qumeng.adapter.QMRenderingInsertStub";
    String QUMENG_MODULE_TYPE_REWARD_CLASS = "com.my.adpoymer.libs.qumeng.adapter.QMTemplateRewardStub";
    String QUMENG_MODULE_TYPE_BANNER_REWARD_CLASS = "com.my.adpoymer.libs.qumeng.adapter.QMRenderingBannerStub";
    String QUMENG_MODULE_TYPE_SPLASH_TEMPLATE_CLASS = "com.my.adpoymer.libs.qumeng.adapter.QMTemplateSplashStub";
    String QUMENG_MODULE_TYPE_SPLASH_RENDERING_CLASS = "com.my.adpoymer.libs.qumeng.adapter.QMRenderingSplashStub";
    String QUMENG_MODULE_TYPE_NATIVE_CLASS = "com.my.adpoymer.libs.qumeng.adapter.QMTemplateNativeStub";
    String QUMENG_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.qumeng.base.IBudgetAdapter";
}
