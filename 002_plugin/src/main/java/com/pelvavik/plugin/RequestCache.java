package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * The requests running per url.
 */
public class RequestCache {
    public final Object lock = new Object();
    public final Map<String, NetRequest> running = new HashMap<>();

    /**
     * Takes the request when one for the same url is already running; otherwise records it as
     * running and leaves it to the caller to start.
     */
    public boolean attach(NetRequest request, RequestListener listener) {
        synchronized (lock) {
            request.setListener(listener);
            if (running.containsKey(request.url)) {
                return true;
            }
            running.put(request.url, request);
            return false;
        }
    }

    public NetRequest remove(NetRequest request) {
        synchronized (lock) {
            return running.remove(request.url);
        }
    }
}
