package com.pelvavik.plugin;

/**
 * Hands the progress of a download to a listener that also measures its speed.
 */
public class SpeedAssist {
    public final SpeedDownloadListener listener;

    public SpeedAssist(SpeedDownloadListener listener) {
        this.listener = listener;
    }
}
