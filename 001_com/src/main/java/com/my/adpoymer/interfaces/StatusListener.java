package com.my.adpoymer.interfaces;

/**
 * Told when the app goes to the background.
 */
public interface StatusListener {
    void onBack();
}
