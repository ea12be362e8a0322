/*
 * Forwards display, dismiss and click events from an insert ad to the manager's baseInsertListener
 * with an empty string argument, and passes received events to the manager's mInsertKeepListener,
 * all on the calling thread.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.interfaces.InsertTestListener;

class InsertDisplayListener implements InsertTestListener {
    final InsertRequestManager manager;

    public InsertDisplayListener(InsertRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDisplay() {
        this.manager.baseInsertListener.onAdDisplay("");
    }

    @Override
    public void onAdDismiss() {
        this.manager.baseInsertListener.onAdDismiss("");
    }

    @Override
    public void onAdClick() {
        this.manager.baseInsertListener.onAdClick("");
    }

    @Override
    public void onAdReceived() {
        this.manager.mInsertKeepListener.onAdReceived();
    }
}
