package com.pelvavik.plugin;

/**
 * Handed to the media component: its events for a ClickResultPresenter.
 */
public class MediaProxyCallback {
    public final ClickResultPresenter presenter;

    public MediaProxyCallback(ClickResultPresenter presenter) {
        this.presenter = presenter;
    }
}
