/*
 * Describes one download's stored state: target directory and file name, URL, whether the name is
 * still unresolved, and a list of BlockInfo ranges with their progress. Lengths are summed across
 * the blocks, copy makes a deep snapshot of them, and isSameTask matches a request against this
 * record.
 */
package com.pelvavik.plugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadInfo {
    public final File dir;
    public final FilenameHolder filenameInfo;
    public final String url;
    public final boolean chunked;
    public final int id;
    public File file;
    public String eTag;
    public final List blocks;
    public boolean completed;

    public DownloadInfo(final int id, final String url, final File dir, final String filename) {
        this.blocks = new ArrayList();
        this.id = id;
        this.url = url;
        this.dir = dir;
        // With no file name, the name is unresolved, chunked is set, and file stays null until
        // getFile can build it.
        if (SdkUtils.isEmpty(filename)) {
            this.filenameInfo = new FilenameHolder();
            this.chunked = true;
        } else {
            this.filenameInfo = new FilenameHolder(filename);
            this.chunked = false;
            this.file = new File(dir, filename);
        }
    }

    public DownloadInfo(final int id, final String url, final File dir, final String filename, final boolean chunked) {
        this.blocks = new ArrayList();
        this.id = id;
        this.url = url;
        this.dir = dir;
        // Unlike the other constructor, this one leaves file unset and takes chunked from the
        // caller.
        if (SdkUtils.isEmpty(filename)) {
            this.filenameInfo = new FilenameHolder();
        } else {
            this.filenameInfo = new FilenameHolder(filename);
        }
        this.chunked = chunked;
    }

    public DownloadInfo copy() {
        // Blocks are rebuilt using the current offset read now, so later progress on the original
        // does not show in the copy. eTag and file are not carried over.
        final DownloadInfo downloadInfo = new DownloadInfo(this.id, this.url, this.dir, this.filenameInfo.name, this.chunked);
        downloadInfo.completed = this.completed;
        for (final BlockInfo block : (List<BlockInfo>) this.blocks) {
            downloadInfo.blocks.add(new BlockInfo(block.startOffset, block.contentLength, block.currentOffset.get()));
        }
        return downloadInfo;
    }

    public boolean isSameTask(final DownloadRequest task) {
        boolean b = false;
        // Example: with the same dir and URL, request name a matches record name a. If this record
        // is chunked and the request takes its name from the response, the request also matches
        // while it has no name yet.
        if (this.dir.equals(task.parentFile) && this.url.equals(task.url)) {
            final String name = task.filenameHolder.name;
            if (name != null && name.equals(this.filenameInfo.name)) {
                b = true;
            } else if (this.chunked && task.filenameFromResponse && (name == null || name.equals(this.filenameInfo.name))) {
                b = true;
            }
        }
        return b;
    }

    public BlockInfo getBlock(final int index) {
        return (BlockInfo) this.blocks.get(index);

    }

    public File getFile() {
        // Returns null until a file name is known; once built, the File is cached.
        if (this.filenameInfo.name == null) {
            return null;
        }
        if (this.file == null) {
            this.file = new File(this.dir, this.filenameInfo.name);
        }
        return this.file;
    }

    public long getTotalLength() {
        // A completed download's total is what was actually written, the sum of the current
        // offsets.
        if (this.completed) {
            return this.getCurrentLength();
        }
        long length = 0L;
        // Iterates over an array copy of the list, and non-BlockInfo entries add nothing. Example:
        // blocks of 100 and 50 bytes total 150.
        for (final Object o : this.blocks.toArray()) {
            length = ((o instanceof BlockInfo) ? (length + ((BlockInfo) o).contentLength) : length);
        }
        return length;
    }

    public long getCurrentLength() {
        long length = 0L;
        // Example: offsets of 100 and 20 give 120.
        for (final Object o : this.blocks.toArray()) {
            length = ((o instanceof BlockInfo) ? (length + ((BlockInfo) o).currentOffset.get()) : length);
        }
        return length;
    }
}
