/*
 * Forwards one splash request's display events to its manager, moving most of them onto the main
 * thread. Display, receive and render events are posted through the manager's main-looper Handler,
 * which is created on first use. Click and close are called directly on the thread that delivers
 * them. A received ad reaches the task's SpreadKeepListener only if the manager's isFetchDelay is
 * false when the posted code runs.
 */
package com.my.adpoymer.adapter.bidding;

import android.os.Handler;
import android.os.Looper;

import com.my.adpoymer.interfaces.SplashTestListener;
import com.my.adpoymer.interfaces.SpreadKeepListener;

class SplashTestForwarder implements SplashTestListener {
    final SplashRequestRunnable runnable;

    public SplashTestForwarder(SplashRequestRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAdDisplay(String id) {
        try {
            // The Handler is made lazily and stored on the manager, so all forwarders of that
            // manager share one.
            if (runnable.manager.handlerOS == null) {
                runnable.manager.handlerOS = new Handler(Looper.getMainLooper());
            }
            runnable.manager.handlerOS.post(() -> runnable.manager.baseSpreadListener.onAdDisplay(id));
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdClick() {
        runnable.manager.baseSpreadListener.onAdClick();
    }

    @Override
    public void onAdClose() {
        runnable.manager.baseSpreadListener.onAdClose("");
    }

    @Override
    public void onAdReceived() {
        try {
            if (runnable.manager.handlerOS == null) {
                runnable.manager.handlerOS = new Handler(Looper.getMainLooper());
            }
            Handler handler = runnable.manager.handlerOS;
            SpreadKeepListener keepListener = runnable.spreadListener;
            handler.post(() -> {
                // The flag is read when the posted code runs on the main thread, not when the
                // event arrives.
                if (!runnable.manager.isFetchDelay) {
                    keepListener.onAdReceived();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onRenderSuccess(Object view) {
        try {
            if (runnable.manager.handlerOS == null) {
                runnable.manager.handlerOS = new Handler(Looper.getMainLooper());
            }
            runnable.manager.handlerOS.post(() -> {
                if (runnable.manager.splashExView != null) {
                    runnable.manager.splashExView.onRenderSuccess(view);
                }
            });
        } catch (Exception e) {
        }
    }
}
