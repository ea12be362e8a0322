/*
 * Lifecycle stages: resume, pause, stop and destroy.
 */
package com.pelvavik.plugin;

public enum LifecycleState {
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
