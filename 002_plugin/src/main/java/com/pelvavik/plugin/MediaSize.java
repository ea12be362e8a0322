package com.pelvavik.plugin;

/**
 * The size, in pixels, the ad's media is shown at.
 */
public class MediaSize {
    public int width;
    public int height;

    public MediaSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
