package com.pelvavik.plugin;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One block of a download: where it starts in the file, its length and how much of it is written.
 */
public class BlockInfo {
    public final long startOffset;
    public final long contentLength;
    public final AtomicLong currentOffset;

    public BlockInfo(long startOffset, long contentLength, long currentOffset) {
        this.startOffset = startOffset;
        this.contentLength = contentLength;
        this.currentOffset = new AtomicLong(currentOffset);
    }

    /**
     * The file position the next byte of this block is written to.
     */
    public long getPosition() {
        return startOffset + currentOffset.get();
    }
}
