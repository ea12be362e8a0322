/*
 * Cancels a block download task once. It marks the task canceled, forces a final sync if a sync
 * future is still pending with unsynced bytes, then closes every required block and reports
 * CANCELED to the store.
 */
package com.pelvavik.plugin;

import java.io.IOException;
import java.util.Iterator;

public class CancelTask implements Runnable {
    public final BlockOutputWriter task;

    public CancelTask(final BlockOutputWriter task) {
        this.task = task;
    }

    @Override
    public void run() {
        BlockOutputWriter tsk = task;
        // The task monitor guards canceled and requiredBlocks, and the null-or-canceled check
        // makes a repeated run a no-op.
        synchronized (tsk) {
            synchronized (tsk) {
                if (task.requiredBlocks == null || task.canceled) {
                    return;
                }
                task.canceled = true;
                task.closedBlocks.addAll(task.requiredBlocks);
            }
            // Returns inside this try still reach the finally, so blocks are closed and the end is
            // reported even when there is nothing to sync.
            try {
                if (task.allNoSyncLength.get() <= 0) {

                    return;
                }
                if (task.syncFuture == null || task.syncFuture.isDone()) {
                    return;
                }
                task.checkPath();
                // The file lock count is raised around the sync and lowered in finally, which
                // keeps it balanced if sync throws.
                DownloadEngine.getInstance().fileStrategy.fileLock.increaseLock(task.path);
                try {
                    task.sync(true, -1);
                } finally {
                    DownloadEngine.getInstance().fileStrategy.fileLock.decreaseLock(task.path);
                }
            } finally {
                final Iterator<Integer> iterator = task.requiredBlocks.iterator();
                while (iterator.hasNext()) {
                    final int intValue = iterator.next();
                    try {
                        // A block that fails to close is skipped so the remaining blocks still
                        // close.
                        task.closeBlock(intValue);
                    } catch (IOException ex) {
                    }

                }

                task.store.onTaskEnd(task.request.id, EndCause.CANCELED, null);
            }
        }
    }
}
