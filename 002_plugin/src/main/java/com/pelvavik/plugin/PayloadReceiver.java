/*
 * Takes each CallbackPayload handed to it; implementations decide what follows.
 */
package com.pelvavik.plugin;

public interface PayloadReceiver {
    void dispatch(CallbackPayload payload);
}
