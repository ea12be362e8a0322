/*
 * Class names of the hailliang stubs: a view-package multi-ad object, template and rendering
 * insert and splash, reward, rendering banner and template native, plus the SDK init adapter. The
 * constant names repeat QumengClassConfig's exactly but with values only in the hailliang
 * packages, so a class implementing both interfaces cannot use these names unqualified.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface HailliangClassConfig {
    String QUMENG_MODULE_TYPE_MULTIADOBJECT_CLASS = "com.my.adpoymer.libs.hailliang.view.MultiAdObjectStub";
    String QUMENG_MODULE_TYPE_INSERT_TEMPLATE_CLASS = "com.my.adpoymer.libs.hailliang.adapter.QMTemplateInsertStub";
    String QUMENG_MODULE_TYPE_INSERT_REWARD_CLASS = "com.my.adpoymer.libs.hailliang.adapter.QMRenderingInsertStub";
    String QUMENG_MODULE_TYPE_REWARD_CLASS = "com.my.adpoymer.libs.hailliang.adapter.QMTemplateRewardStub";
    String QUMENG_MODULE_TYPE_BANNER_REWARD_CLASS = "com.my.adpoymer.libs.hailliang.adapter.QMRenderingBannerStub";
    String QUMENG_MODULE_TYPE_SPLASH_TEMPLATE_CLASS = "com.my.adpoymer.libs.hailliang.adapter.QMTemplateSplashStub";
    String QUMENG_MODULE_TYPE_SPLASH_RENDERING_CLASS = "com.my.adpoymer.libs.hailliang.adapter.QMRenderingSplashStub";
    String QUMENG_MODULE_TYPE_NATIVE_CLASS = "com.my.adpoymer.libs.hailliang.adapter.QMTemplateNativeStub";
    String QUMENG_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.hailliang.base.IBudgetAdapter";
}
