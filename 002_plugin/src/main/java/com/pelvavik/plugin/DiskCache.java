package com.pelvavik.plugin;

/**
 * The disk cache FileStreamSet reads from.
 */
public class DiskCache {
}
