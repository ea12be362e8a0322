package com.pelvavik.plugin;

/**
 * Passes a detected gesture on to its host.
 */
public class GestureTriggerListener {
    public final GestureHost host;

    public GestureTriggerListener(GestureHost host) {
        this.host = host;
    }

    public void onTrigger(GestureType type) {
        host.onGestureTriggered(type);
    }
}
