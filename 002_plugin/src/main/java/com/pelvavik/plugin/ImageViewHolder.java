package com.pelvavik.plugin;

import android.widget.ImageView;

/**
 * A root holding the ad's image.
 */
public class ImageViewHolder extends ComponentViewHolder {
    public ImageView imageView;
}
