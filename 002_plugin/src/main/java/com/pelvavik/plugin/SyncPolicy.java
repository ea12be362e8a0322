package com.pelvavik.plugin;

/**
 * How the engine writes files: the write buffer, how often written bytes are synced to disk and
 * the store, and whether a file gets its full length before the first write.
 */
public class SyncPolicy {
    public int bufferSize = 16 * 1024;
    public long syncIntervalMs = 2000L;
    public boolean preAllocate = true;
}
