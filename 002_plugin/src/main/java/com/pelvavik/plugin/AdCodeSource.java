package com.pelvavik.plugin;

/**
 * The ad code the plug-in keeps in slot 2.
 */
public interface AdCodeSource {
}
