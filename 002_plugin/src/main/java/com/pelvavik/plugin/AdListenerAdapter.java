/*
 * Forwards each video ad callback unchanged to the presenter's listener, one call per event.
 */
package com.pelvavik.plugin;

public class AdListenerAdapter implements VideoAdListener {
    public final VideoAdPresenter presenter;

    public AdListenerAdapter(final VideoAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReward(final String rewardName) {
        // There is no null check here, unlike the reward adapter, so presenter.listener must be
        // set before any callback arrives.
        this.presenter.listener.onReward(rewardName);
    }

    @Override
    public void onVideoAdComplete() {
        this.presenter.listener.onVideoAdComplete();
    }

    @Override
    public void onAdShow() {
        this.presenter.listener.onAdShow();
    }

    @Override
    public void onAdClose() {
        this.presenter.listener.onAdClose();
    }

    @Override
    public void onAdClicked() {
        this.presenter.listener.onAdClicked();
    }
}
