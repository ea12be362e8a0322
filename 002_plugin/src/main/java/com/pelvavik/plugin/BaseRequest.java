/*
 * Starts and cancels network requests, routing each start through a per-instance cache that can
 * take the request before it executes.
 */
package com.pelvavik.plugin;

import android.text.TextUtils;

public abstract class BaseRequest {
    /**
     * createCache runs during field initialisation, before any subclass constructor body, so
     * overrides must not rely on subclass fields.
     */
    public final RequestCache cache = createCache();

    public void start(NetRequest request, RequestListener listener) {
        // An empty URL never executes; error 100200 is reported only when a listener was given.
        if (TextUtils.isEmpty(request.url)) {
            if (listener != null && TextUtils.isEmpty(request.url)) {
                SdkUtils.notifyError(request, 100200, "empty url error");
            }
            return;
        }
        // When the cache takes the request, it is not executed here.
        if (cache.attach(request, listener))
            return;
        request.execute();
    }

    public void cancel(NetRequest request) {
        RequestCache cache = this.cache;
        // Under the cache lock, a cached entry for the request and the request itself, if started,
        // are each notified with 100203, detached from their listener and canceled.
        synchronized (cache.lock) {
            NetRequest existing = cache.remove(request);
            if (existing != null) {
                SdkUtils.notifyError(existing, 100203, "cancel");
                existing.setListener((RequestListener) null);
                existing.cancel();
            }
            if (request.started) {
                SdkUtils.notifyError(request, 100203, "cancel");
                request.listener = null;
                request.cancel();
            }
        }
    }

    public abstract RequestCache createCache();
}
