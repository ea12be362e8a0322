package com.pelvavik.sdk.ads.config;

/**
 * The host's init config: the app registered with the ad union.
 */
public class FusionConfig {
    public String appId;
    public String appName;
}
