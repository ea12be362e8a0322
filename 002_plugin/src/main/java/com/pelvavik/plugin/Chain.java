package com.pelvavik.plugin;

import java.io.IOException;

/**
 * One block of a download as it passes the interceptors: its connection state, the open
 * connection, the reader of its data and the bytes read since the last progress report.
 */
public class Chain {
    public final DownloadRequest task;
    public final int blockIndex;
    public final ConnectionState state;
    public DownloadConnection connection;
    public ChunkFetcher fetcher;
    public long fetchedBytes;
    /**
     * 1 once a connection was dropped to be opened again.
     */
    public int retryMode;

    public Chain(DownloadRequest task, int blockIndex, ConnectionState state) {
        this.task = task;
        this.blockIndex = blockIndex;
        this.state = state;
    }

    /**
     * Opens the block's connection, asking for the block's unwritten range when its length is
     * known.
     */
    public ConnectResult proceed() throws IOException {
        DownloadConnection current;
        synchronized (this) {
            if (connection == null) {
                connection = new DownloadConnection(task.url);
                DownloadInfo info = task.getInfo();
                if (info != null && blockIndex < info.blocks.size()) {
                    BlockInfo block = info.getBlock(blockIndex);
                    if (block.contentLength > 0L) {
                        connection.connection.setRequestProperty("Range", "bytes=" + block.getPosition() + "-" + (block.startOffset + block.contentLength - 1));
                    }
                }
            }
            current = connection;
        }
        return current.execute();
    }

    public long fetch() throws IOException {
        return fetcher.fetch(this);
    }

    /**
     * Reports the bytes read since the last report.
     */
    public void flush() {
        long bytes = fetchedBytes;
        if (bytes == 0L) {
            return;
        }
        fetchedBytes = 0L;
        DownloadEngine.getInstance().dispatcher.fetchProgress(task, blockIndex, bytes);
    }
}
