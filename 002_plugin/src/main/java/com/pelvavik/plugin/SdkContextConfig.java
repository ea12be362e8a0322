/*
 * Holds the privacy and crash settings that SdkContext carries, each created eagerly.
 */
package com.pelvavik.plugin;

public class SdkContextConfig {
    public final PrivacyConfig privacy = new PrivacyConfig();
    public final CrashConfig crashConfig = new CrashConfig();
}
