package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.model.ConfigResponseModel;

/**
 * Per-config callback. It forwards every result to the owner's listener, then decides whether the
 * pool moves on.
 */
class RewardPDResultListener implements SpreadConutListener {
    final ConfigResponseModel.Config config;
    final RewardPDRequest owner;

    public RewardPDResultListener(RewardPDRequest owner, ConfigResponseModel.Config config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public void onHasResult(ConfigResponseModel.Config config, int price, int status, String code) {
        owner.mSpreadConutListener.onHasResult(config, price, status, code);
        this.config.setIsrequested(true);
        // Code "0" with status 1 counts as a fill. No replacement is started, and the flag makes
        // later addRequest calls stop.
        if ("0".equals(code) && status == 1) {
            owner.highpriceloaded = true;
        }
        owner.onRequestFinished(this.config);
    }
}
