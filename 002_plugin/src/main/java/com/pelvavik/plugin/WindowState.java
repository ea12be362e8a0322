/*
 * Three window attachment states: attached, detached, and unknown.
 */
package com.pelvavik.plugin;

public enum WindowState {
    ATTACHED,
    DETACHED,
    UNKNOWN
}
