package com.pelvavik.plugin;

/**
 * Passes payloads on to its receiver (see ForwardingCallback).
 */
public class CallbackRelay {
    public PayloadReceiver receiver;
}
