package com.pelvavik.plugin;

/**
 * Settings of an AdQueue.
 */
public class QueueConfig {
}
