package com.pelvavik.plugin;

import java.util.List;

/**
 * Hears what the candidate pool hands out.
 */
public interface PoolListener {
    void onAdsReady(List ads);

    void onError(int code, String message);
}
