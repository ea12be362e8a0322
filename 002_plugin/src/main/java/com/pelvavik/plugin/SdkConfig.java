package com.pelvavik.plugin;

/**
 * The plug-in's config as the crash reporter keeps it.
 */
public class SdkConfig {
}
