/*
 * Tells a TimedRequestListener that its limit was reached when run; with a null listener it does
 * nothing.
 */
package com.pelvavik.plugin;

public class LimitReachedTask implements Runnable {
    public final TimedRequestListener listener;

    public LimitReachedTask(TimedRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onLimitReached();
        }
    }
}
