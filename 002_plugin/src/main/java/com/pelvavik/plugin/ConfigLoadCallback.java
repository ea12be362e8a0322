package com.pelvavik.plugin;

import android.support.annotation.Nullable;

/**
 * Hears whether a position's config could be had.
 */
public interface ConfigLoadCallback {
    void onSuccess(@Nullable FlagState response);

    void onFailure(int code, String message);
}
