package com.pelvavik.plugin;

/**
 * Loads ads and reports a failure to its listener.
 */
public class EcpmLoader {
    public boolean loading;
    public AdLoadListener listener;

    public void finishLoading() {
        loading = false;
    }

    public void notifyLoadFailed(int code, String message) {
        if (listener != null) {
            listener.onAdFailed(code, message);
        }
    }
}
