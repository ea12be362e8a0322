package com.pelvavik.plugin;

import android.content.Context;

/**
 * The slot an ad is requested for.
 */
public class AdSlot {
    public Context context;
    public String slotId;
    public AdType adType;
    public AdEventListener listener;
}
