/*
 * Hands each CallbackPayload unchanged to the relay's receiver, which is read again on every call.
 */
package com.pelvavik.plugin;

import android.support.annotation.NonNull;

public class ForwardingCallback extends PayloadCallback {

    public final CallbackRelay target;

    public ForwardingCallback(CallbackRelay target) {
        this.target = target;
    }

    @Override
    public void handle(@NonNull CallbackPayload holder) {
        target.receiver.dispatch(holder);
    }
}
