package com.pelvavik.plugin;

/**
 * A shown ad whose tracking link is reported.
 */
public class AdRecord {
    public Tracking tracking;

    public Tracking getTracking() {
        return tracking;
    }
}
