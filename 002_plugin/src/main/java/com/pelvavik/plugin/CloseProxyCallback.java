package com.pelvavik.plugin;

/**
 * Handed to the close component: its other events for a ClickResultPresenter.
 */
public class CloseProxyCallback {
    public final ClickResultPresenter presenter;

    public CloseProxyCallback(ClickResultPresenter presenter) {
        this.presenter = presenter;
    }
}
