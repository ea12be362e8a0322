/*
 * When run, passes the current value of the shared initialized flag to the stored init callback.
 */
package com.seldenix.ssp.adapter.taku.common;

public class InitCallbackRunner implements Runnable {
    private final YTSDKManager.YtAdInitCallBack callback;
    public InitCallbackRunner(YTSDKManager.YtAdInitCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(YTSDKManager.getInitializedFlag().get());
    }
}
