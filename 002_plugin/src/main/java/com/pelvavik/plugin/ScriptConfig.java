package com.pelvavik.plugin;

/**
 * Whether a server script decides permission checks, and which.
 */
public interface ScriptConfig {
    boolean isEnabled();

    String getScriptName();
}
