/*
 * Wraps the SDK's FusionConfig so the plug-in can keep it as an InitConfig.
 */
package com.pelvavik.plugin;

import com.pelvavik.sdk.ads.config.FusionConfig;

public class FusionConfigAdapter implements InitConfig {
    public final FusionConfig config;

    public FusionConfigAdapter(FusionConfig config) {
        this.config = config;
    }
}
