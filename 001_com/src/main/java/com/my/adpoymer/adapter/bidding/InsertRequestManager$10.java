package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.model.ConfigResponseModel;

class InsertRequestManager$10 implements SpreadConutListener {
    final InsertRequestManager this$0;

    public InsertRequestManager$10(InsertRequestManager manager) {
        this.this$0 = manager;
    }

    @Override
    public void onHasResult(ConfigResponseModel.Config config, int price, int status, String code) {
        // counted before handling, so handleConfigAndStatus already sees tempCount including this
        // result
        this.this$0.tempCount++;
        this.this$0.handleConfigAndStatus(config, price, status, code);
    }
}
