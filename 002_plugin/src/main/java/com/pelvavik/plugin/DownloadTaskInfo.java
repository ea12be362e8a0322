/*
 * Describes one download task as a disk entry. It maps the entry's identity to the URL, its key to
 * the file name, and its clean and dirty files to the final and temporary files. The task id is
 * returned through getValueCount.
 */
package com.pelvavik.plugin;

import java.io.File;

public class DownloadTaskInfo extends DiskEntry {
    public final File file;
    public final String fileName;
    public final int taskId;
    public final File tempFile;
    public final String url;

    public DownloadTaskInfo(int id, DownloadRequest request) {
        taskId = id;
        // The file name and temp file are read through static helpers on DownloadRequest, while
        // file and url come from instance getters.
        fileName = DownloadRequest.fileNameOf(request);
        file = request.getFile();
        tempFile = DownloadRequest.tempFileOf(request);
        url = request.getUrl();
    }

    @Override
    public String getIdentity() {
        return url;
    }

    /**
     * getValueCount returns the task id passed to the constructor.
     */
    @Override
    public int getValueCount() {
        return taskId;
    }

    @Override
    public File getCleanFile() {
        return file;
    }

    @Override
    public File getDirtyFile() {
        // The temporary file serves as the dirty file and the final file as the clean file.
        return tempFile;
    }

    @Override
    public String getKey() {
        return fileName;
    }
}
