/*
 * Reads one buffer of a download stream per fetch call and writes it to the output for one block.
 * The first write for a block opens its output under the BlockOutputWriter lock: it resolves the
 * target, seeks to the block's saved position, and on the task's first output notifies the store
 * and may preallocate the file after a free-space check. Each write adds to unsynced byte
 * counters, starts the writer's sync job once, and flushes the chunk unless the request's minimum
 * callback interval has not yet passed. Any throwable, checked ones included, leaves fetch as it
 * was thrown.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.os.SystemClock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicLong;

public class BlockFetcher implements ChunkFetcher {
    public final int blockIndex;
    public final InputStream inputStream;
    public final byte[] buffer;
    public final BlockOutputWriter task;
    public final DownloadRequest request;
    public final SyncPolicy limiter;

    public BlockFetcher(int blockIndex, InputStream inputStream, BlockOutputWriter task, DownloadRequest request) {
        this.blockIndex = blockIndex;
        this.inputStream = inputStream;
        this.buffer = new byte[request.getReadBufferSize()];
        this.task = task;
        this.request = request;
        this.limiter = DownloadEngine.getInstance().getSyncPolicy();
    }


    @Override
    public long fetch(Chain chunk) {
        try {
            int bytesRead = -1;

            // Checked before each read, so an interrupted chunk stops without reading further;
            // InterruptSignal.INSTANCE is rethrown as is by the catch below.
            if (chunk.state.isInterrupted()) throw InterruptSignal.INSTANCE;
            DownloadEngine.getInstance().fetchMonitor.onFetch(chunk.task);
            bytesRead = inputStream.read(buffer);
            // A read of -1 means end of stream; nothing is written and -1 is returned to the
            // caller.
            if (bytesRead != -1) {
                BlockOutputWriter task = this.task;
                int blockIndex = this.blockIndex;
                byte[] inputBuffer = this.buffer;
                synchronized (task) {
                    // A canceled writer drops the bytes just read, but they still count toward
                    // fetchedBytes below.
                    if (!task.canceled) {
                        BlockOutputStream outputStream;
                        synchronized (task) {
                            synchronized (task) {
                                outputStream = (BlockOutputStream) task.outputStreams.get(blockIndex);
                                // The output for this block is opened lazily and cached in
                                // outputStreams, so only the first fetch with data pays for setup.
                                if (outputStream == null) {
                                    // For file URIs the target file name must already be known and
                                    // its parent folder must exist or be creatable; other schemes
                                    // write to the request URI directly.
                                    boolean isFileScheme = task.request.uri.getScheme().equals("file");
                                    Uri uri;
                                    if (isFileScheme) {
                                        File taskOutputFile = task.request.getFile();
                                        if (taskOutputFile == null) {
                                            throw new FileNotFoundException("Filename is not ready!");
                                        } else {
                                            File parent = task.request.parentFile;
                                            if (!parent.exists() && !parent.mkdirs()) {
                                                throw new IOException("Create parent folder failed!");
                                            } else {
                                                uri = Uri.fromFile(taskOutputFile);
                                            }
                                        }
                                    } else {
                                        uri = task.request.uri;
                                    }

                                    Context context = DownloadEngine.getInstance().context;
                                    int bufferSize = task.bufferSize;
                                    FileBlockOutputStream fileOutput = new FileBlockOutputStream(context, uri, bufferSize);

                                    // With seek support the channel starts at the block's saved
                                    // position, so a resumed block continues where it stopped;
                                    // position 0 needs no move.
                                    if (task.supportSeek) {
                                        BlockInfo blockInfo = (BlockInfo) task.info.blocks.get(blockIndex);
                                        long startOffset = blockInfo.getPosition();
                                        if (startOffset > 0L) {
                                            fileOutput.channel.position(startOffset);
                                        }
                                    }

                                    // firstOutput is cleared once the stream is registered, so
                                    // onTaskStart and preallocation run only for the writer's
                                    // first opened block.
                                    if (task.firstOutput) {
                                        task.store.onTaskStart(task.request.id);
                                    }

                                    DownloadInfo info = task.info;
                                    if (!info.completed && task.firstOutput && task.preAllocate) {
                                        long totalLength = task.info.getTotalLength();
                                        if (isFileScheme) {
                                            File file = task.request.getFile();
                                            long length = file.length();
                                            // requiredLength is what the file still needs: a 100
                                            // MB total with 30 MB already on disk needs 70 MB
                                            // free, else InsufficientSpaceException; a file
                                            // already at full length skips both the check and
                                            // setLength.
                                            long requiredLength = totalLength - length;
                                            if (requiredLength > 0L) {
                                                StatFs stat = new StatFs(file.getAbsolutePath());
                                                long remainLength = 0;
                                                // Below API 18 free space is computed as available
                                                // blocks times block size.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                                    remainLength = stat.getAvailableBytes();
                                                } else {
                                                    long availableBlocks = stat.getAvailableBlocks();
                                                    long blockSize = stat.getBlockSize();
                                                    remainLength = availableBlocks * blockSize;
                                                }

                                                if (remainLength < requiredLength) {
                                                    throw new InsufficientSpaceException(requiredLength, remainLength);
                                                }

                                                fileOutput.setLength(totalLength);
                                            }
                                        } else {
                                            // Non-file targets are sized to the total length with
                                            // no free-space check.
                                            fileOutput.setLength(totalLength);
                                        }
                                    }

                                    // The stream and its zero counter are added together under the
                                    // noSyncLengths lock, so code holding that lock never sees a
                                    // stream without its counter.
                                    synchronized (task.noSyncLengths) {
                                        task.outputStreams.put(blockIndex, fileOutput);
                                        task.noSyncLengths.put(blockIndex, new AtomicLong());
                                    }

                                    task.firstOutput = false;
                                    outputStream = fileOutput;
                                }
                            }
                        }

                        outputStream.write(inputBuffer, 0, bytesRead);
                        long increaseBytes = bytesRead;
                        // Both the task-wide and the per-block unsynced counts grow by the bytes
                        // just written.
                        task.allNoSyncLength.addAndGet(increaseBytes);
                        ((AtomicLong) task.noSyncLengths.get(blockIndex)).addAndGet(increaseBytes);

                        // A failure recorded by an earlier sync is rethrown here, so the next
                        // write after a failed sync aborts the fetch.
                        IOException preError = task.syncError;
                        if (preError != null) throw preError;
                        // Double-checked on syncRunnable so at most one sync job is submitted
                        // while syncFuture is unset.
                        if (task.syncFuture == null) {
                            synchronized (task.syncRunnable) {
                                if (task.syncFuture == null) {
                                    task.syncFuture = BlockOutputWriter.SYNC_EXECUTOR.submit(task.syncRunnable);
                                }
                            }
                        }
                    }
                }

                chunk.fetchedBytes += bytesRead;
                DownloadRequest request = this.request;
                long intervalDownloadMs = request.minIntervalMillis;
                long realElapsedTime = SystemClock.uptimeMillis();
                long realInterval = realElapsedTime - request.lastCallbackTime.get();
                // A flush happens unless a positive interval is set and has not yet passed since
                // the last callback: with 100 ms set and the last callback 40 ms ago there is no
                // flush, at 120 ms there is; a zero or negative interval flushes after every read.
                boolean isNeedSync = !(intervalDownloadMs > 0L && realInterval < intervalDownloadMs);
                if (isNeedSync) {
                    chunk.flush();
                }
            }

            return bytesRead;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original throwable unwrapped, so an IOException reaches the
            // caller although fetch declares none.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept throwing any Throwable; the return type
        // only lets callers write throw.
        throw (T) thrown;
    }


}
