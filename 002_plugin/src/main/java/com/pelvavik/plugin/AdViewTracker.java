package com.pelvavik.plugin;

import android.view.View;

/**
 * Watches an ad's view for its show and clicks.
 */
public interface AdViewTracker {
    void track(View view);

    void destroy();
}
