/*
 * Writes one download block through a buffer into a file descriptor opened read-write from a
 * content resolver uri. flushAndSync pushes buffered bytes to the descriptor and then asks the OS
 * to sync, so data counted as written after that call has reached the file. close shuts the
 * buffer, which flushes it, before closing the descriptor.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * A block's output to a file or content uri, buffered, with the file's channel to seek in it.
 */
public class FileBlockOutputStream implements BlockOutputStream {
    public final ParcelFileDescriptor descriptor;
    public final FileChannel channel;
    public final BufferedOutputStream out;

    public FileBlockOutputStream(Context context, Uri uri, int bufferSize) throws FileNotFoundException {
        ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "rw");
        // openFileDescriptor may return null, and turning that into FileNotFoundException means
        // the constructor never leaves descriptor null.
        if (descriptor == null) {
            throw new FileNotFoundException("result of " + uri + " is null!");
        }
        this.descriptor = descriptor;
        FileOutputStream fileOutputStream = new FileOutputStream(descriptor.getFileDescriptor());
        this.channel = fileOutputStream.getChannel();
        this.out = new BufferedOutputStream(fileOutputStream, bufferSize);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
    }

    @Override
    public void flushAndSync() throws IOException {
        // The flush has to come first: a sync before it would leave the buffered bytes in memory.
        out.flush();
        descriptor.getFileDescriptor().sync();
    }

    @Override
    public void close() throws IOException {
        out.close();
        descriptor.close();
    }

    /**
     * Gives the file its full length before the blocks are written.
     */
    public void setLength(long length) throws IOException {
        try {
            // ftruncate sets the file's size to length, extending it with zeros or cutting it.
            // ErrnoException is wrapped so callers only deal with IOException.
            Os.ftruncate(descriptor.getFileDescriptor(), length);
        } catch (ErrnoException e) {
            throw new IOException(e);
        }
    }
}
