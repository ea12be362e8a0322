package com.pelvavik.plugin;

/**
 * Which kind of task asked the load service for ads.
 */
public enum AdLoadScene {
    FROM_FULL_SCREEN_VIDEO
}
