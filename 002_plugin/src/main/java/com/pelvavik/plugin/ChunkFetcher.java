package com.pelvavik.plugin;

/**
 * Reads the next part of a block's data; returns the bytes read, or -1 at the end.
 */
public interface ChunkFetcher {
    long fetch(Chain chain);
}
