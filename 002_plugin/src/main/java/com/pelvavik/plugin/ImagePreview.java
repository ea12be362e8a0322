package com.pelvavik.plugin;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * An image with the progress bar shown while it loads.
 */
public class ImagePreview {
    public ImageView imageView;
    public ProgressBar progressBar;
}
