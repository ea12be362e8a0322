package com.pelvavik.plugin;

/**
 * Base of the plug-in's view holders.
 */
public class BaseHolder {
}
