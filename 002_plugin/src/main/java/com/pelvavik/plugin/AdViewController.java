/*
 * Ties an ad's request context, view tracker and state together, and leaves the view work to an
 * AdViewRenderer built on the same state. A width or height of 0 given to createView falls back to
 * the state's size.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;

/**
 * Owns an ad's view: creates it through its renderer and releases it.
 */
public class AdViewController {
    public final AdRequestContext context;
    public final AdViewTracker tracker;
    public final AdState state;
    public final AdViewRenderer renderer;

    public AdViewController(AdRequestContext context, AdViewTracker tracker, AdState state) {
        this.context = context;
        this.tracker = tracker;
        this.state = state;
        this.renderer = new AdViewRenderer(state);
    }

    public View createView(Context context, int width, int height) {
        return renderer.createView(context, width, height);
    }

    public void release() {
        renderer.release();
    }
}
