package com.pelvavik.plugin;

public class SdkContextConfig {
    public final PrivacyConfig privacy = new PrivacyConfig();
}
