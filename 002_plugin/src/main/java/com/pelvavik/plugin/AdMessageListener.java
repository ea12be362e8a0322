package com.pelvavik.plugin;

/**
 * Marks listeners that take messages (see MessageReceiver).
 */
public interface AdMessageListener {
}
