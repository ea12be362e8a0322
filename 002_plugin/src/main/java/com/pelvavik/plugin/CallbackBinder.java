/*
 * Stores a supplied ActionCallback in the target presenter's skipButton field when setCallback is
 * called.
 */
package com.pelvavik.plugin;

public class CallbackBinder implements CallbackTarget {
    public final ClickResultPresenter target;

    public CallbackBinder(ClickResultPresenter clickResultPresenter) {
        target = clickResultPresenter;
    }

    @Override
    public void setCallback(ActionCallback callback) {
        target.skipButton = callback;
    }
}
