package com.pelvavik.plugin;

/**
 * The size, in pixels, a presenter renders its ad into.
 */
public class RenderSize {
    public int width;
    public int height;

    public RenderSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
