/*
 * String constants naming the splash, insert and native stubs and the SDK init adapter of one libs
 * subpackage; as interface fields they are implicitly public static final.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface BeautyClassConfig {
    String BEAUTY_MODULE_TYPE_SPLASH_CLASS = "com.my.adpoymer.libs.beauty.adapter.BeautySplashStub";
    String BEAUTY_MODULE_TYPE_INSERT_CLASS = "com.my.adpoymer.libs.beauty.adapter.BeautyInsertStub";
    String BEAUTY_MODULE_TYPE_NATIVE_CLASS = "com.my.adpoymer.libs.beauty.adapter.BeautyNativeStub";
    String BEAUTY_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.beauty.base.IBudgetAdapter";
}
