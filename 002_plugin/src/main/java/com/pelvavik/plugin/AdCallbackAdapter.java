/*
 * Relays ad interaction events from the ad layer to the presenter's optional listener, and lets
 * the presenter veto or act first. The presenter is shared state. Its rewarded flag de-duplicates
 * rewards, its intercept methods can suppress show and click, and handleClose runs before the
 * close is forwarded.
 */
package com.pelvavik.plugin;

import java.util.HashMap;

public class AdCallbackAdapter implements AdInteractionListener {
    public final RewardAdPresenter presenter;

    public AdCallbackAdapter(final RewardAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReward(final String rewardName) {
        // only the first reward is forwarded; a failure while recording it still forwards
        boolean duplicate = true;
        try {
            this.presenter.ad.getAdInfo().addRecord("15.7");
            // The flag is set before reporting, so a failure while reporting still uses up the
            // reward. A failure in addRecord happens before this point and leaves the flag unset.
            if (!this.presenter.rewarded) {
                this.presenter.rewarded = true;
                final HashMap params = new HashMap();
                params.put("subEventName", "reward");
                EventReporter.report("ctrl_agent_api", params, this.presenter);
                SdkUtils.getAdManager().onRewarded(this.presenter.ad.getAdInfo().getPlacementId());
                duplicate = false;
            }
        } catch (Throwable ex) {
            duplicate = false;
        }
        if (!duplicate && this.presenter.listener != null) {
            this.presenter.listener.onReward(rewardName);
        }
    }

    @Override
    public void onVideoComplete() {
        if (this.presenter.listener != null) {
            this.presenter.listener.onVideoComplete();
        }
    }

    @Override
    public void onAdShow() {
        // When interceptShow returns true, the show never reaches the listener; clicks follow the
        // same pattern below.
        if (!this.presenter.interceptShow() && this.presenter.listener != null) {
            this.presenter.listener.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        if (!this.presenter.interceptClick() && this.presenter.listener != null) {
            this.presenter.listener.onAdClicked();
        }
    }

    @Override
    public void onAdClose() {
        // handleClose runs first so the presenter's own close handling is done before the listener
        // hears of the close.
        this.presenter.handleClose();
        if (this.presenter.listener != null) {
            this.presenter.listener.onAdClose();
        }
    }

    @Override
    public void onError(final int code, final String message) {
    }
}
