package com.pelvavik.plugin;

/**
 * Handed to the close component: the close countdown of a ClickResultPresenter has finished.
 */
public class CloseFinishCallback {
    public final ClickResultPresenter presenter;

    public CloseFinishCallback(ClickResultPresenter presenter) {
        this.presenter = presenter;
    }
}
