package com.pelvavik.plugin;

/**
 * The plug-in's settings from its host.
 */
public class SdkContext {
    public static final SdkContext holder = new SdkContext();

    public final SdkContextConfig config = new SdkContextConfig();
}
