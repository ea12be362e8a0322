package com.pelvavik.plugin;

import java.io.IOException;

/**
 * Where the bytes of one block go.
 */
public interface BlockOutputStream {
    void write(byte[] buffer, int offset, int length) throws IOException;

    /**
     * Writes out the buffered bytes and syncs them to the disk.
     */
    void flushAndSync() throws IOException;

    void close() throws IOException;
}
