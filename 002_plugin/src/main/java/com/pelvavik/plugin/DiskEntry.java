package com.pelvavik.plugin;

import java.io.File;

/**
 * A download as an entry on disk: its identity, key, id and files.
 */
public abstract class DiskEntry implements PendingTask {
    public abstract String getIdentity();

    public abstract int getValueCount();

    public abstract File getCleanFile();

    public abstract File getDirtyFile();

    public abstract String getKey();

    @Override
    public int getId() {
        return getValueCount();
    }

    /**
     * Same url, and the same target file, or no file name yet on both sides.
     */
    @Override
    public boolean matches(DownloadRequest request) {
        if (!getIdentity().equals(request.getUrl())) {
            return false;
        }
        File file = getCleanFile();
        return file == null ? request.getFile() == null : file.equals(request.getFile());
    }
}
