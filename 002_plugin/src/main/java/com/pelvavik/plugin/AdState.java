package com.pelvavik.plugin;

/**
 * What has happened to one ad view so far, and the size the host asked for.
 */
public class AdState {
    public final AdRequestContext context;
    public int width;
    public int height;
    public int sizeMode;
    public boolean shown;
    public boolean started;
    public boolean completed;
    public boolean clicked;
    public boolean closed;

    public AdState(AdRequestContext context) {
        this.context = context;
    }
}
