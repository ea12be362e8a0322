package com.pelvavik.plugin;

import android.view.ViewGroup;

/**
 * Shows an ad's view inside a ViewGroup once the group runs it.
 */
public class ShowInGroupTask implements Runnable {
    public final AdViewRenderer renderer;
    public final ViewGroup group;

    public ShowInGroupTask(AdViewRenderer renderer, ViewGroup group) {
        this.renderer = renderer;
        this.group = group;
    }

    @Override
    public void run() {
        renderer.showIn(group);
    }
}
