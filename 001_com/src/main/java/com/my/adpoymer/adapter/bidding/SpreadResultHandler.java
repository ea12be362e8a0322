/*
 * Passes a bid result straight to the manager's handleConfigAndStatus on the calling thread.
 * Unlike SpreadResultForwarder, it updates no count and makes no cellPrices call.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.model.ConfigResponseModel;

class SpreadResultHandler implements SpreadConutListener {
    final SplashRequetManager manager;

    public SpreadResultHandler(SplashRequetManager splashRequetManager) {
        manager = splashRequetManager;
    }

    @Override
    public void onHasResult(ConfigResponseModel.Config config, int price, int status, String code) {
        manager.handleConfigAndStatus(config, price, status,code);
    }
}
