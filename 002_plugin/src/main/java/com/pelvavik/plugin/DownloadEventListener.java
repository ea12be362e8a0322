/*
 * Adapts the engine's DownloadListener to a smaller callback set. Its default methods forward
 * eight engine events to the eight abstract on-prefixed methods and silently drop the other three,
 * so an implementer writes only the abstract methods and still satisfies DownloadListener.
 */
package com.pelvavik.plugin;

import java.util.Map;

/**
 * The events of one download as the progress listeners take them; as a download listener it passes
 * the engine's events on under these names.
 */
public interface DownloadEventListener extends DownloadListener {
    void onConnectTrialStart(DownloadRequest task, Map headers);

    void onStartFromBeginning(DownloadRequest task, DownloadInfo info, DirtyCause cause);

    void onResumeFromBreakpoint(DownloadRequest task, DownloadInfo info);

    void onBlockStart(DownloadRequest task, int blockIndex, long progress);

    void onBlockHeaders(DownloadRequest task, int blockIndex, Map headers);

    void onProgress(DownloadRequest task, int blockIndex, long increaseBytes);

    void onBlockEnd(DownloadRequest task, int blockIndex, long contentLength);

    void onTaskEnd(DownloadRequest task, EndCause cause, Exception exception);

    /**
     * Dropped events: taskStart, connectTrialEnd and connectStart do nothing unless an implementer
     * overrides them.
     */
    @Override
    default void taskStart(DownloadRequest task) {
    }

    @Override
    default void connectTrialStart(DownloadRequest task, Map requestHeaders) {
        onConnectTrialStart(task, requestHeaders);
    }

    @Override
    default void connectTrialEnd(DownloadRequest task, int responseCode, Map responseHeaders) {
    }

    @Override
    default void downloadFromBeginning(DownloadRequest task, DownloadInfo info, DirtyCause cause) {
        onStartFromBeginning(task, info, cause);
    }

    @Override
    default void downloadFromBreakpoint(DownloadRequest task, DownloadInfo info) {
        onResumeFromBreakpoint(task, info);
    }

    @Override
    default void connectStart(DownloadRequest task, int blockIndex, Map requestHeaders) {
    }

    /**
     * Only the response headers go on; the response code is not passed to onBlockHeaders.
     */
    @Override
    default void connectEnd(DownloadRequest task, int blockIndex, int responseCode, Map responseHeaders) {
        onBlockHeaders(task, blockIndex, responseHeaders);
    }

    /**
     * onBlockStart's third argument, named progress, receives the contentLength given here;
     * DownloadRunner passes the block's content length, not bytes done.
     */
    @Override
    default void fetchStart(DownloadRequest task, int blockIndex, long contentLength) {
        onBlockStart(task, blockIndex, contentLength);
    }

    @Override
    default void fetchProgress(DownloadRequest task, int blockIndex, long increaseBytes) {
        onProgress(task, blockIndex, increaseBytes);
    }

    @Override
    default void fetchEnd(DownloadRequest task, int blockIndex, long contentLength) {
        onBlockEnd(task, blockIndex, contentLength);
    }

    @Override
    default void taskEnd(DownloadRequest task, EndCause cause, Exception exception) {
        onTaskEnd(task, cause, exception);
    }
}
