package com.pelvavik.plugin;

/**
 * A progress listener that also measures the download speed.
 */
public abstract class SpeedDownloadListener extends BaseDownloadListener {
    public SpeedDownloadListener(DownloadProgressAssist dispatcher) {
        super(dispatcher);
        setListener(new SpeedAssist(this));
    }
}
