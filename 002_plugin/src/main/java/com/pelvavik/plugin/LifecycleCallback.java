package com.pelvavik.plugin;

/**
 * Hears one activity's lifecycle (registered with ActivityLifecycleMonitor).
 */
public interface LifecycleCallback {
}
