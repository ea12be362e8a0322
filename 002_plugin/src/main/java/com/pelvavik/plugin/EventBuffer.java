package com.pelvavik.plugin;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Events recorded during a request, with their times.
 */
public class EventBuffer {
    public final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
    /**
     * When the request started; cached ads and bids are checked against it.
     */
    public final long timestamp = System.currentTimeMillis();
}
