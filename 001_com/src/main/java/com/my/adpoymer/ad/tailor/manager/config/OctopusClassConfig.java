/*
 * Class names, as string constants, for the splash, insert, reward and native stubs and the SDK
 * init adapter, all under the octopus libs packages.
 */
package com.my.adpoymer.ad.tailor.manager.config;

public interface OctopusClassConfig {
    String OCTOPUS_MODULE_TYPE_SPLASH_CLASS = "com.my.adpoymer.libs.octopus.adapter.OctopusSplashStub";
    String OCTOPUS_MODULE_TYPE_INSERT_CLASS = "com.my.adpoymer.libs.octopus.adapter.OctopusInsertStub";
    String OCTOPUS_MODULE_TYPE_REWARD_CLASS = "com.my.adpoymer.libs.octopus.adapter.OctopusRewardStub";
    String OCTOPUS_MODULE_TYPE_NATIVE_CLASS = "com.my.adpoymer.libs.octopus.adapter.OctopusNativeStub";
    String OCTOPUS_MODULE_INIT_SDK_CLASS = "com.my.adpoymer.libs.octopus.base.IBudgetAdapter";
}
