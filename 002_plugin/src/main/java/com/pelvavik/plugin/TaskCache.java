package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app downloads that were started, one per url.
 */
public class TaskCache {
    public final Map<String, DownloadTask> tasks = new HashMap<>();

    public synchronized void put(DownloadTask task) {
        tasks.put(task.url, task);
    }

    public synchronized DownloadTask find(DownloadTask task) {
        return tasks.get(task.url);
    }

    /**
     * Drops the downloads that no longer run.
     */
    public synchronized void removeEnded() {
        Iterator<DownloadTask> iterator = tasks.values().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getStatus() != DownloadStatus.RUNNING) {
                iterator.remove();
            }
        }
    }
}
