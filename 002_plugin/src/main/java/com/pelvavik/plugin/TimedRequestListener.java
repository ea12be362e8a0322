package com.pelvavik.plugin;

/**
 * Hears the timed requests of a TimedAdController.
 */
public interface TimedRequestListener {
    void onRequest();

    void onLimitReached();
}
