package com.pelvavik.plugin;

/**
 * The action of an overlay button, handed to its target.
 */
public interface ActionCallback extends OverlayButton {
}
