package com.pelvavik.plugin;

/**
 * Where an ad view is shown; VIEW_GROUP is inside a caller-supplied ViewGroup.
 */
public enum DisplayMode {
    VIEW_GROUP
}
