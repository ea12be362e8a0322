/*
 * Pool task that starts one splash request for a single config. It routes the bid result through
 * SpreadResultForwarder and the display events through SplashTestForwarder, both bound back to
 * this task's manager and keep listener.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.interfaces.SpreadKeepListener;
import com.my.adpoymer.model.ConfigResponseModel;

class SplashRequestRunnable implements Runnable {
    final ConfigResponseModel.Config config;
    final SplashRequetManager manager;
    final SpreadKeepListener spreadListener;

    public SplashRequestRunnable(SplashRequetManager splashRequetManager, ConfigResponseModel.Config config, SpreadKeepListener spreadKeepListener) {
        this.manager = splashRequetManager;
        this.config = config;
        spreadListener = spreadKeepListener;
    }

    @Override
    public void run() {
        new SplashRequest(manager.mContext, config, new SpreadResultForwarder(this), new SplashTestForwarder(this));
    }
}
