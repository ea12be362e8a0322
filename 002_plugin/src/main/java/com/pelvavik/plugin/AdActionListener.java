package com.pelvavik.plugin;

/**
 * Marks listeners of ad actions.
 */
public interface AdActionListener {
}
