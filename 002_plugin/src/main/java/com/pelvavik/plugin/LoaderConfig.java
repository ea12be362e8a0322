package com.pelvavik.plugin;

/**
 * What a loader loads: the request settings.
 */
public class LoaderConfig {
    public AdRequestConfig requestConfig;
}
