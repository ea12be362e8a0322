package com.pelvavik.plugin;

/**
 * One ad waiting in an AdQueue.
 */
public class AdItem {
}
