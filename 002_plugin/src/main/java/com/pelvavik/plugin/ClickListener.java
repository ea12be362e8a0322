package com.pelvavik.plugin;

/**
 * Hears whether a click is held or goes on.
 */
public interface ClickListener {
    void onIntercept();

    void onProceed();
}
