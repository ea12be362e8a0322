package com.pelvavik.plugin;

/**
 * Notes a click on the ad of a ClickResultPresenter, so that coming back to it gives the reward.
 */
public class BindCallback implements AdInteractionListener {
    public final ClickResultPresenter presenter;

    public BindCallback(ClickResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdClicked() {
        ClickResultPresenter.setAdClicked(presenter, true);
    }
}
