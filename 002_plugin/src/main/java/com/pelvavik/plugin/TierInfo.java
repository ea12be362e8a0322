package com.pelvavik.plugin;

/**
 * One tier of a layer.
 */
public class TierInfo {
    public String tierId;

    @Override
    public String toString() {
        return "TierInfo{tierId=" + tierId + "}";
    }
}
