package com.pelvavik.plugin;

/**
 * The stages whose data processors collect.
 */
public enum StageType {
    TIME
}
