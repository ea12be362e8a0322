/*
 * Class names for the template and rendering native and splash stubs, a rendering insert stub, the
 * SDK init adapter and a native widget stub in the view package, all as string constants.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface JDClassConfig {
    String JD_MODULE_TYPE_NATIVE_TEMPLATE_CLASS = "com.my.adpoymer.libs.jd.adapter.JDTemplateNativeStub";
    String JD_MODULE_TYPE_NATIVE_RENDERING_CLASS = "com.my.adpoymer.libs.jd.adapter.JDRenderingNativeStub";
    String JD_MODULE_TYPE_INSERT_RENDERING_CLASS = "com.my.adpoymer.libs.jd.adapter.JDRenderingInsertStub";
    String JD_MODULE_TYPE_SPLASH_TEMPATE_CLASS = "com.my.adpoymer.libs.jd.adapter.JDTemplateSplashStub";
    String JD_MODULE_TYPE_SPLASH_RENDERING_CLASS = "com.my.adpoymer.libs.jd.adapter.JDRenderingSplashStub";
    String JD_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.jd.base.IBudgetAdapter";
    String JD_MODULE_JADNATIVE_WIDGET_CLASS = "com.my.adpoymer.libs.jd.view.JADNativeWidgetStub";
}
