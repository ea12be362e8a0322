package com.pelvavik.plugin;

/**
 * A button laid over a playing ad (mute, skip).
 */
public interface OverlayButton {
}
