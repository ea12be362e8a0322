/*
 * Wraps an init callback and passes success and failure straight through; the owner argument is
 * not kept.
 */
package com.pelvavik.plugin;

public class ForwardingAdListener implements InitCallback {
    public final InitCallback delegate;

    public ForwardingAdListener(UnionInitializer owner, InitCallback listener) {
        delegate = listener;
    }

    @Override
    public void onSuccess() {
        delegate.onSuccess();
    }

    @Override
    public void onAdFailed(int code, String msg) {
        delegate.onAdFailed(code, msg);
    }
}
