package com.my.adpoymer.interfaces;

/**
 * Floating window ad events for the host app.
 */
public interface FloatWinListener {
    void onAdFailed(String message);
}
