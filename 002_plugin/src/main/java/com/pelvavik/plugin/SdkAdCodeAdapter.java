/*
 * Wraps an SDK AdCode so that it can serve as an AdCodeSource.
 */
package com.pelvavik.plugin;

import com.pelvavik.sdk.ads.config.AdCode;

public class SdkAdCodeAdapter implements AdCodeSource {
    public final AdCode adCode;

    public SdkAdCodeAdapter(AdCode adCode) {
        this.adCode = adCode;
    }
}
