/*
 * Every record is keyed by an int id, and requests reach an id through findOrCreateId or
 * createAndInsert. Only onBlockProgress is declared to throw IOException, so implementations may
 * do I/O while counting a block's bytes.
 */
package com.pelvavik.plugin;

import java.io.IOException;

/**
 * Keeps the state of downloads by id.
 */
public interface InfoStore {
    DownloadInfo get(int id);

    DownloadInfo getCompleted(int id);

    DownloadInfo createAndInsert(DownloadRequest request);

    DownloadInfo findSameInfo(DownloadRequest request, DownloadInfo excludeInfo);

    int findOrCreateId(DownloadRequest request);

    boolean update(DownloadInfo info);

    void onBlockProgress(DownloadInfo info, int blockIndex, long increaseBytes) throws IOException;

    void onTaskStart(int id);

    void onTaskEnd(int id, EndCause cause, Exception exception);

    boolean markActive(int id);

    boolean markInactive(int id);

    boolean isActive(int id);

    void remove(int id);

    String getFilename(String url);

    boolean isMemoryOnly();
}
