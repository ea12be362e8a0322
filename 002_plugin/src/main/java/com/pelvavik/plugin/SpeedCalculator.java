package com.pelvavik.plugin;

import android.os.SystemClock;

/**
 * Counts the bytes downloaded since the first of them arrived.
 */
public class SpeedCalculator {
    public long startTime;
    public long totalBytes;

    public synchronized void onBytesDownloaded(long bytes) {
        if (startTime == 0L) {
            startTime = SystemClock.uptimeMillis();
        }
        totalBytes += bytes;
    }
}
