/*
 * Holds a request's url, started flag and listener; subclasses decide how execute and cancel work.
 */
package com.pelvavik.plugin;

/**
 * A network request of the plug-in.
 */
public abstract class NetRequest {
    public String url;
    public boolean started;
    public RequestListener listener;

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public abstract void execute();

    public abstract void cancel();
}
