package com.pelvavik.sdk.ads.config;

/**
 * An ad slot the host asks the plug-in to load.
 */
public class AdCode {
    public String codeId;
}
