package com.pelvavik.plugin;

/**
 * A presenter playing the video of ad; playback events go to the ad's event dispatcher.
 */
public abstract class PlaybackPresenter extends MediaPresenter {
    public BaseAdView ad;
}
