/*
 * SKIP is the only type that ActionDispatcher.dispatch hands to its handlers.
 */
package com.pelvavik.plugin;

public enum ActionType {
    SKIP
}
