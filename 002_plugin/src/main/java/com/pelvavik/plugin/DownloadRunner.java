/*
 * Runs on the engine's executor. It claims the task id in the store, picks resume or fresh start,
 * connects through RetryInterceptor, then pumps block 0 through BlockFetcher into
 * BlockOutputWriter until a fetch returns -1. Success steps go out through the dispatcher; any
 * exception cancels the writer and reports ERROR.
 */
package com.pelvavik.plugin;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * Runs one download as a single block: resumes it from the stored block when the block and the
 * file are still good, else starts it over, reads it through the retry interceptor into the file and
 * reports each step through the engine's dispatcher.
 */
public class DownloadRunner implements Runnable {
    public final DownloadRequest task;

    public DownloadRunner(DownloadRequest task) {
        this.task = task;
    }

    @Override
    public void run() {
        DownloadEngine engine = DownloadEngine.getInstance();
        InfoStore store = engine.store;
        HandlerDownloadListener dispatcher = engine.dispatcher;
        // When markActive returns false the run ends before any event, and the finally block with
        // markInactive is never reached.
        if (!store.markActive(task.id)) {
            return;
        }
        Chain chain = new Chain(task, 0, new ConnectionState(task));
        RetryInterceptor retry = new RetryInterceptor();
        BlockOutputWriter writer = null;
        try {
            dispatcher.taskStart(task);
            DownloadInfo info = store.get(task.id);
            DownloadCheck check = null;
            if (info != null) {
                check = new DownloadCheck(task, info, 0L);
                check.check();
            }
            // Resume only with stored info whose check needs no re-download; no stored info leaves
            // check null, so the file is deleted and fresh info made.
            boolean fromBreakpoint = check != null && !check.needsDownload;
            if (!fromBreakpoint) {
                File file = task.getFile();
                if (file != null) {
                    file.delete();
                }
                info = store.createAndInsert(task);
            }
            ConnectResult result = retry.interceptConnect(chain);
            // Any non-2xx code throws; a resume also requires 206, so a 200 passes on a fresh
            // start but throws on resume.
            if (result.responseCode / 100 != 2 || (fromBreakpoint && result.responseCode != 206)) {
                throw new IOException("Response code is " + result.responseCode);
            }
            dispatcher.connectEnd(task, 0, result.responseCode, result.headers);
            if (fromBreakpoint) {
                dispatcher.downloadFromBreakpoint(task, info);
            } else {
                // A fresh download gets a single block from offset 0; an unknown length, which
                // getContentLength gives as -1, is stored as 0.
                info.blocks.add(new BlockInfo(0L, Math.max(result.contentLength, 0L), 0L));
                store.update(info);
                dispatcher.downloadFromBeginning(task, info, check == null ? DirtyCause.INFO_DIRTY : check.getCause());
            }
            BlockInfo block = info.getBlock(0);
            writer = new BlockOutputWriter(task, info, store);
            writer.requiredBlocks = Collections.singletonList(0);
            chain.fetcher = new BlockFetcher(0, result.inputStream, writer, task);
            dispatcher.fetchStart(task, 0, block.contentLength);
            // Empty loop body: each interceptFetch does one read, and -1 marks the end.
            while (retry.interceptFetch(chain) != -1L) {
            }
            // Flush, then a forced sync, before closeBlock; a sync failure kept in syncError is
            // rethrown so the task ends with ERROR.
            chain.flush();
            writer.sync(true, -1);
            if (writer.syncError != null) {
                throw writer.syncError;
            }
            writer.closeBlock(0);
            dispatcher.fetchEnd(task, 0, block.contentLength);
            info.completed = true;
            store.onTaskEnd(task.id, EndCause.COMPLETED, null);
            dispatcher.taskEnd(task, EndCause.COMPLETED, null);
        } catch (Exception e) {
            if (writer != null) {
                new CancelTask(writer).run();
            }
            dispatcher.taskEnd(task, EndCause.ERROR, e);
        } finally {
            if (chain.connection != null) {
                chain.connection.release();
            }
            store.markInactive(task.id);
        }
    }
}
