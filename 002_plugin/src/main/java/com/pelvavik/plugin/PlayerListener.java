package com.pelvavik.plugin;

/**
 * Hears the player of an ad's video.
 */
public interface PlayerListener {
    void onProgressUpdate(int progress);

    void onPlayStarted();

    void onPlayPaused();

    void onPlayStopped();

    void onSeekTo(long seekPosition, int seekSource);

    void onPlayCompleted();
}
