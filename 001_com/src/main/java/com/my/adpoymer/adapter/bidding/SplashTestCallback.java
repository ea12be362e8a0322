/*
 * Passes splash display events straight to the manager's baseSpreadListener on the calling thread,
 * with no thread switch; close and receive pass an empty string. Render success goes to
 * splashExView only when one is set.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.interfaces.SplashTestListener;

class SplashTestCallback implements SplashTestListener {
    final SplashRequetManager manager;

    public SplashTestCallback(SplashRequetManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDisplay(String id) {
        manager.baseSpreadListener.onAdDisplay(id);
    }

    @Override
    public void onAdClick() {
        manager.baseSpreadListener.onAdClick();
    }

    @Override
    public void onAdClose() {
        manager.baseSpreadListener.onAdClose("");
    }

    @Override
    public void onAdReceived() {
        manager.baseSpreadListener.onAdReceived("");
    }

    @Override
    public void onRenderSuccess(Object view) {
        if (manager.splashExView != null) {
            manager.splashExView.onRenderSuccess(view);
        }
    }
}
