package com.pelvavik.plugin;

/**
 * The play state of an ad's video as its player reports it: a status code and the progress.
 */
public class PlaybackState {
    public AdRequestContext adContext;
    public PlaybackPresenter presenter;
    public int status;
    public int progress;

    /**
     * Records the current status and progress in the request's steps.
     */
    public void update() {
        adContext.addRecord("video_" + status + "_" + progress);
    }
}
