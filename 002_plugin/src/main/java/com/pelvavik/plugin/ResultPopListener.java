package com.pelvavik.plugin;

/**
 * Handed to the click result pop-up: the presenter and the action it shows the result of.
 */
public class ResultPopListener {
    public final ClickResultPresenter presenter;
    public final ActionEvent result;

    public ResultPopListener(ClickResultPresenter presenter, ActionEvent result) {
        this.presenter = presenter;
        this.result = result;
    }
}
