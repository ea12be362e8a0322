package com.pelvavik.plugin;

/**
 * Takes the messages ListenerNotifier passes on.
 */
public interface MessageReceiver {
    void onMessage(String message);
}
