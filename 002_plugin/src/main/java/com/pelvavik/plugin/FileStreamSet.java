/*
 * Groups cache files with one input stream slot per file and closes all the streams together.
 */
package com.pelvavik.plugin;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;

public final class FileStreamSet implements Closeable {
    public final InputStream[] streams;
    public final File[] files;


    public FileStreamSet(DiskCache disk, String key, long len, File[] files, long[] lengths) {
        this.files = files;
        // There is one slot per file, and each starts null.
        this.streams = new InputStream[files.length];
    }

    @Override
    public void close() {
        for (InputStream inputStream : this.streams) {
            IoUtils.closeQuietly(inputStream);
        }
    }
}
