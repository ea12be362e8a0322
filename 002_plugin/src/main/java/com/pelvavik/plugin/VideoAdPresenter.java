package com.pelvavik.plugin;

/**
 * Presents a video ad; its events go to listener.
 */
public class VideoAdPresenter {
    public VideoAdListener listener;
}
