/*
 * On init timeout, ends the EcpmLoader's loading first, then reports a load failure with code
 * 551001 and an empty message.
 */
package com.pelvavik.plugin;

public class AdInitTimeoutListener implements TimeoutListener {
    public final EcpmLoader loader;

    public AdInitTimeoutListener(EcpmLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onTimeout() {
        this.loader.finishLoading();
        EcpmLoader loader = this.loader;
        AdErrorType errorType = AdErrorType.ADX_INIT_TIME_OUT;
        loader.notifyLoadFailed(551001, "");
    }
}
