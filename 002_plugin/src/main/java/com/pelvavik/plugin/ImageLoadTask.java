package com.pelvavik.plugin;

import android.view.ViewGroup;

/**
 * Loads an image into a preview inside its container.
 */
public class ImageLoadTask {
    public ViewGroup container;
    public ImagePreview preview;
}
