package com.pelvavik.plugin;

/**
 * Handed to the close component: the close button of a ClickResultPresenter was clicked.
 */
public class CloseClickCallback {
    public final ClickResultPresenter presenter;

    public CloseClickCallback(ClickResultPresenter presenter) {
        this.presenter = presenter;
    }
}
