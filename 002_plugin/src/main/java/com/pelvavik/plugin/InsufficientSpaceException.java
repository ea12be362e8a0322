package com.pelvavik.plugin;

import java.io.IOException;

/**
 * The disk has less free space than the download needs.
 */
public class InsufficientSpaceException extends IOException {
    public final long requiredSpace;
    public final long freeSpace;

    public InsufficientSpaceException(long requiredSpace, long freeSpace) {
        super("There is only " + freeSpace + " free space, but " + requiredSpace + " is required");
        this.requiredSpace = requiredSpace;
        this.freeSpace = freeSpace;
    }
}
