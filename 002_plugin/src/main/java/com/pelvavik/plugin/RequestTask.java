/*
 * A Runnable that calls the listener's onRequest on whatever thread runs it.
 */
package com.pelvavik.plugin;

public class RequestTask implements Runnable {
    public final TimedRequestListener listener;

    public RequestTask(TimedRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onRequest();
    }
}
