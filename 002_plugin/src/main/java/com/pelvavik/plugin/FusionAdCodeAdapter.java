/*
 * Wraps the SDK's AdCode so it can serve as an AdCodeSource.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.model.AdCode;

public class FusionAdCodeAdapter implements AdCodeSource {
    public final AdCode adCode;

    public FusionAdCodeAdapter(AdCode adCode) {
        this.adCode = adCode;
    }
}
