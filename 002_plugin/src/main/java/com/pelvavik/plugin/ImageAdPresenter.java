package com.pelvavik.plugin;

/**
 * A presenter showing the ad's image in an ImageViewHolder.
 */
public abstract class ImageAdPresenter extends ComponentPresenter {
}
