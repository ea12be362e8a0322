package com.pelvavik.fusionsdk.model;

/**
 * An ad slot the host asks the plug-in to load.
 */
public class AdCode {
    public String codeId;
}
