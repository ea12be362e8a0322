package com.pelvavik.plugin;

/**
 * Handles a delivered payload.
 */
public abstract class PayloadCallback {
    public abstract void handle(CallbackPayload payload);
}
