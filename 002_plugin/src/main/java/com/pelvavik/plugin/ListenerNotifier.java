/*
 * Delivers a text message to an ad slot's listener when run.
 */
package com.pelvavik.plugin;

public class ListenerNotifier implements Runnable {
    public final AdSlot layer;
    public final String message;

    public ListenerNotifier(AdSlot slot, String action) {
        this.layer = slot;
        this.message = action;
    }

    @Override
    public void run() {
        AdEventListener listener = this.layer.listener;
        // Listeners that are not AdMessageListeners get nothing, and the message is dropped.
        if (listener instanceof AdMessageListener) {
            ((MessageReceiver) listener).onMessage(this.message);
        }
    }
}
