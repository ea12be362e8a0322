package com.pelvavik.plugin;

/**
 * The host listener the plug-in keeps in slot 3.
 */
public class LoadListenerAdapter {
    public final Object listener;

    public LoadListenerAdapter(Object listener) {
        this.listener = listener;
    }
}
