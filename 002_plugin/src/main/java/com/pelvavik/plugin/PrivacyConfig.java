package com.pelvavik.plugin;

/**
 * What the host lets the ad networks read.
 */
public class PrivacyConfig {
    public boolean allowStorage;
    public boolean allowDeviceInfo;
}
