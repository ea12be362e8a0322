package com.pelvavik.plugin;

/**
 * The plug-in and host versions a report is sent from.
 */
public class SdkInfo {
    public String sdkVersion;
    public String hostVersion;

    @Override
    public String toString() {
        return "{\"sdk_version\":\"" + sdkVersion + "\",\"host_version\":\"" + hostVersion + "\"}";
    }
}
