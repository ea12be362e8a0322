package com.pelvavik.plugin;

import android.net.Uri;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One download the engine runs: its url, where the file goes, the listener of its events and how
 * often progress is reported.
 */
public class DownloadRequest {
    public final int id;
    public final String url;
    public final Uri uri;
    public final File parentFile;
    public final FilenameHolder filenameHolder;
    /**
     * True when no file name was given, so the name comes from the response.
     */
    public final boolean filenameFromResponse;
    public final DownloadListener listener;
    public boolean callbackOnUiThread = true;
    /**
     * Progress is reported at most once per this many milliseconds; 0 reports every read.
     */
    public long minIntervalMillis = 1000L;
    public final AtomicLong lastCallbackTime = new AtomicLong();
    public int readBufferSize = 4096;

    public DownloadRequest(String url, File parentFile, String filename, DownloadListener listener) {
        this.url = url;
        this.parentFile = parentFile;
        this.uri = Uri.fromFile(parentFile);
        this.filenameFromResponse = SdkUtils.isEmpty(filename);
        this.filenameHolder = filenameFromResponse ? new FilenameHolder() : new FilenameHolder(filename);
        this.listener = listener;
        this.id = DownloadEngine.getInstance().store.findOrCreateId(this);
    }

    public static String fileNameOf(DownloadRequest request) {
        return request.filenameHolder.name;
    }

    /**
     * The engine writes the target file in place, so the file being written is the file itself.
     */
    public static File tempFileOf(DownloadRequest request) {
        return request.getFile();
    }

    /**
     * The stored state of this download, or null when the store has none.
     */
    public DownloadInfo getInfo() {
        return DownloadEngine.getInstance().store.get(id);
    }

    /**
     * Null while the file name is unknown.
     */
    public File getFile() {
        String name = filenameHolder.name;
        return name == null ? null : new File(parentFile, name);
    }

    public String getUrl() {
        return url;
    }

    public int getReadBufferSize() {
        return readBufferSize;
    }
}
