package com.pelvavik.plugin;

/**
 * The settings of one ad request.
 */
public class AdRequestConfig {
}
