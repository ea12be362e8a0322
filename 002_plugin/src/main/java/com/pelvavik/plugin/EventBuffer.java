package com.pelvavik.plugin;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Events recorded during a request, with their times.
 */
public class EventBuffer {
    public final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
}
