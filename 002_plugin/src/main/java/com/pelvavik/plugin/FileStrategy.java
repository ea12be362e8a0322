package com.pelvavik.plugin;

/**
 * How the engine shares the files it writes.
 */
public class FileStrategy {
    public final FileLock fileLock = new FileLock();
}
