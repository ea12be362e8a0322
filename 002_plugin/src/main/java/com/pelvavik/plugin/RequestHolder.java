/*
 * Bundles one ad request's config, listener and a weakly held Context with an event log and a
 * ready flag that starts false.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.lang.ref.WeakReference;

public class RequestHolder {
    /**
     * A weak reference lets the Context be collected even while this request is still held.
     */
    public final WeakReference contextRef;
    public final AdRequestConfig config;
    public final RequestListener listener;
    public final EventBuffer buffer;
    public final SlotStrategy info = new SlotStrategy();
    public boolean ready;

    public RequestHolder(Context context, RequestListener listener, AdRequestConfig config) {
        this.buffer = new EventBuffer();
        this.ready = false;
        this.contextRef = new WeakReference(context);
        this.config = config;
        this.listener = listener;
    }

    public void recordEvent(Object event) {
        try {
            EventBuffer signalQueue = this.buffer;
            signalQueue.getClass();
            // Each entry is the event's string form, a colon, then the current time in
            // milliseconds. Any exception while queuing is ignored.
            signalQueue.events.put(event + ":" + System.currentTimeMillis());
        } catch (Exception e) {
        }
    }
}
