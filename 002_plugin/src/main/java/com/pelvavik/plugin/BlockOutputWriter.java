package com.pelvavik.plugin;

import android.util.SparseArray;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Writes the blocks of one download to its file, one output stream per block, and syncs the written
 * bytes to the disk and the store in the background.
 */
public class BlockOutputWriter {
    public static final ExecutorService SYNC_EXECUTOR = Executors.newCachedThreadPool();

    public final DownloadRequest request;
    public final DownloadInfo info;
    public final InfoStore store;
    public final int bufferSize;
    public final long syncIntervalMs;
    public final boolean preAllocate;
    /**
     * The file streams this writer opens can always seek.
     */
    public final boolean supportSeek = true;
    public final SparseArray<BlockOutputStream> outputStreams = new SparseArray<>();
    public final SparseArray<AtomicLong> noSyncLengths = new SparseArray<>();
    public final AtomicLong allNoSyncLength = new AtomicLong();
    public final List<Integer> closedBlocks = new ArrayList<>();
    /**
     * The blocks this writer writes; null until they are known.
     */
    public List<Integer> requiredBlocks;
    public boolean canceled;
    public boolean firstOutput = true;
    public String path;
    public volatile IOException syncError;
    public volatile Future<?> syncFuture;
    /**
     * Syncs the written bytes every sync interval until the writer is canceled, all its blocks are
     * closed or a sync failed.
     */
    public final Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                while (!canceled && syncError == null && (requiredBlocks == null || closedBlocks.size() < requiredBlocks.size())) {
                    Thread.sleep(syncIntervalMs);
                    sync(true, -1);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    };

    public BlockOutputWriter(DownloadRequest request, DownloadInfo info, InfoStore store) {
        this.request = request;
        this.info = info;
        this.store = store;
        SyncPolicy policy = DownloadEngine.getInstance().getSyncPolicy();
        this.bufferSize = policy.bufferSize;
        this.syncIntervalMs = policy.syncIntervalMs;
        this.preAllocate = policy.preAllocate;
    }

    /**
     * Sets the path the file lock is held on: the file's path, or the uri when it is no file.
     */
    public void checkPath() {
        if (path == null) {
            File file = request.getFile();
            path = file != null ? file.getAbsolutePath() : request.uri.toString();
        }
    }

    /**
     * Syncs the bytes written since the last sync, of all open blocks or of the given block only, and
     * records them in the store. A failure is kept in syncError and thrown to the next write.
     */
    public void sync(boolean allBlocks, int blockIndex) {
        synchronized (this) {
            try {
                for (int i = 0; i < outputStreams.size(); i++) {
                    int index = outputStreams.keyAt(i);
                    if (!allBlocks && index != blockIndex) {
                        continue;
                    }
                    AtomicLong noSyncLength = noSyncLengths.get(index);
                    long length = noSyncLength == null ? 0L : noSyncLength.get();
                    if (length <= 0L) {
                        continue;
                    }
                    outputStreams.valueAt(i).flushAndSync();
                    store.onBlockProgress(info, index, length);
                    noSyncLength.addAndGet(-length);
                    allNoSyncLength.addAndGet(-length);
                }
            } catch (IOException e) {
                syncError = e;
            }
        }
    }

    public void closeBlock(int blockIndex) throws IOException {
        synchronized (this) {
            BlockOutputStream outputStream = outputStreams.get(blockIndex);
            if (!closedBlocks.contains(blockIndex)) {
                closedBlocks.add(blockIndex);
            }
            if (outputStream != null) {
                outputStreams.remove(blockIndex);
                outputStream.close();
            }
        }
    }
}
