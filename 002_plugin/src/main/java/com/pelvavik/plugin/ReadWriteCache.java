/*
 * Submits an ad request to the shared RequestDispatcher, building a default AdRequestConfig from
 * the request's slot id when none is given. The request is wrapped with the app context and a
 * wrapped callback, marked ready, and submitted with no RequestCallback. Any Throwable along the
 * way is caught and dropped, so the caller gets no failure signal.
 */
package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ReadWriteCache {
    public final HashMap cache = new HashMap();
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    public final ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    public final void submitRequest(AdLoadRequest request, AdRequestConfig config) {
        try {
            if (config == null) {
                // The slot id becomes a String by concatenation. Sizes, count, orientation, reward
                // amount and ad type all default to zero, and the config is enabled.
                String requestString = "" + request.slotId;
                config = new AdRequestConfig();
                config.slotId = requestString;
                config.imageWidth = 0;
                config.imageHeight = 0;
                config.adCount = 0;
                config.orientation = 0;
                config.expressViewWidth = 0.0f;
                config.expressViewHeight = 0.0f;
                AdRequestConfig.setEnabled(config, true);

                config.extras.put("userId", null);
                config.extras.put("", null);
                config.rewardAmount = 0;
                config.adType = 0;
            }

            RequestHolder requestHolder = new RequestHolder(SeekOperationToken.appContext, AdHelper.wrapListener(request.callback, ""), config);
            synchronized (requestHolder) {
                requestHolder.ready = true;
            }
            RequestDispatcher manager = RequestDispatcher.instance;
            manager.submit(requestHolder, (RequestCallback) null);
        } catch (Throwable e) {}
    }
}
