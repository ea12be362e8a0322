/*
 * Counts one finished insert request on the manager, then passes its config, price, status and
 * code to handleConfigAndStatus on the calling thread, without posting to the main looper or
 * calling cellPrices.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.model.ConfigResponseModel;

class InsertResultListener implements SpreadConutListener {
    final InsertRequestManager manager;

    public InsertResultListener(InsertRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onHasResult(ConfigResponseModel.Config config, int price, int status, String code) {
        this.manager.tempCount++;
        this.manager.handleConfigAndStatus(config, price, status, code);
    }
}
