package com.pelvavik.plugin;

/**
 * Whether crashes are collected and uploaded.
 */
public class CrashConfig {
    public boolean enabled = true;
}
