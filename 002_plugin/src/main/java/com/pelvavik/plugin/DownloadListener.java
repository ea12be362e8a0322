/*
 * Declares the callbacks of one download's life, tagged by block index where a block is involved.
 * DownloadRunner fires task start, connect end, the beginning-or-breakpoint event, fetch start,
 * fetch end and task end in that order.
 */
package com.pelvavik.plugin;

import java.util.Map;

/**
 * The events of one download, from its start through its connections and blocks to its end.
 */
public interface DownloadListener {
    void taskStart(DownloadRequest task);

    void connectTrialStart(DownloadRequest task, Map requestHeaders);

    void connectTrialEnd(DownloadRequest task, int responseCode, Map responseHeaders);

    void downloadFromBeginning(DownloadRequest task, DownloadInfo info, DirtyCause cause);

    void downloadFromBreakpoint(DownloadRequest task, DownloadInfo info);

    void connectStart(DownloadRequest task, int blockIndex, Map requestHeaders);

    void connectEnd(DownloadRequest task, int blockIndex, int responseCode, Map responseHeaders);

    void fetchStart(DownloadRequest task, int blockIndex, long contentLength);

    void fetchProgress(DownloadRequest task, int blockIndex, long increaseBytes);

    void fetchEnd(DownloadRequest task, int blockIndex, long contentLength);

    /**
     * On failure taskEnd may be the only end event, carrying ERROR and the exception; success
     * gives COMPLETED and null.
     */
    void taskEnd(DownloadRequest task, EndCause cause, Exception exception);
}
