package com.my.adpoymer.ad.tailor.rendering.wifi;

import android.content.Context;

import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;

/**
 * Converts a loaded WiFi network ad into the unified native data.
 */
public interface IFissionMethodStub {
    TailorUnifiedAdData getFissionNativeUnifiedAdForm(Context context, Object adObject);
}
