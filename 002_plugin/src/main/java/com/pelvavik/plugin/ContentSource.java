package com.pelvavik.plugin;

/**
 * A source of content ads.
 */
public class ContentSource {
}
