package com.pelvavik.plugin;

/**
 * The init config the plug-in keeps in slot 1.
 */
public interface InitConfig {
}
