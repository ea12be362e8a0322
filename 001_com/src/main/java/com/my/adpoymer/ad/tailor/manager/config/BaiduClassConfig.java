/*
 * Class names, as string constants, of a splash stub, a native stub and an SDK init adapter, all
 * in one libs subpackage.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface BaiduClassConfig {
    String BAIDU_MODULE_TYPE_SPLASH_CLASS = "com.my.adpoymer.libs.baidu.adapter.BaiduSplashStub";
   String BAIDU_MODULE_TYPE_NATIVE_CLASS = "com.my.adpoymer.libs.baidu.adapter.BaiduNativeStub";
    String BAIDU_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.baidu.base.IBudgetAdapter";
}
