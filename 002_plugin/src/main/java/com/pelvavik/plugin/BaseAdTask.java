package com.pelvavik.plugin;

/**
 * A load of one kind of ad for a request; the listener hears the result.
 */
public abstract class BaseAdTask {
    public AdRequestContext request;
    public AdLoadListener listener;

    public abstract void load();
}
