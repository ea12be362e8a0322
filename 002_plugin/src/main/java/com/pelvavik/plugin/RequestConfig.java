package com.pelvavik.plugin;

/**
 * The settings of a timed request.
 */
public class RequestConfig {
}
