package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.interfaces.InsertTestListener;

class InsertRequestManager$11 implements InsertTestListener {
    final InsertRequestManager this$0;

    public InsertRequestManager$11(InsertRequestManager manager) {
        this.this$0 = manager;
    }

    @Override
    public void onAdDisplay() {
        // display, dismiss and click go to baseInsertListener with an empty string; only
        // onAdReceived goes to mInsertKeepListener instead
        this.this$0.baseInsertListener.onAdDisplay("");
    }

    @Override
    public void onAdDismiss() {
        this.this$0.baseInsertListener.onAdDismiss("");
    }

    @Override
    public void onAdClick() {
        this.this$0.baseInsertListener.onAdClick("");
    }

    @Override
    public void onAdReceived() {
        this.this$0.mInsertKeepListener.onAdReceived();
    }
}
