package com.pelvavik.plugin;

/**
 * A speed listener that keeps the download's offset and total length.
 */
public abstract class ProgressDownloadListener extends SpeedDownloadListener {
    public long currentOffset;
    public long totalLength;

    public ProgressDownloadListener(DownloadProgressAssist dispatcher) {
        super(dispatcher);
    }
}
