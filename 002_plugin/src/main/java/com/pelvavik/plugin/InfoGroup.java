package com.pelvavik.plugin;

/**
 * The sections of the device info JSON.
 */
public enum InfoGroup {
    device,
    network,
    user
}
