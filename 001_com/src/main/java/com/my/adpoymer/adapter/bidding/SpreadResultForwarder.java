/*
 * Hands a splash bid result to the manager on the main thread. Each result bumps tempCount, is
 * applied by handleConfigAndStatus, and then cellPrices runs, all in one posted block, so results
 * from different pool threads are handled one at a time in post order.
 */
package com.my.adpoymer.adapter.bidding;

import android.os.Handler;
import android.os.Looper;

import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.model.ConfigResponseModel;

class SpreadResultForwarder implements SpreadConutListener {
    final SplashRequestRunnable runnable;

    public SpreadResultForwarder(SplashRequestRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onHasResult(ConfigResponseModel.Config config, int price, int status, String code) {
        try {
            if (runnable.manager.handlerOS == null)
                runnable.manager.handlerOS = new Handler(Looper.getMainLooper());

            runnable.manager.handlerOS.post(() -> {
                runnable.manager.tempCount++;
                runnable.manager.handleConfigAndStatus(config, price, status, code);
                runnable.manager.cellPrices();
            });
        } catch (Exception e) {
        }
    }
}
