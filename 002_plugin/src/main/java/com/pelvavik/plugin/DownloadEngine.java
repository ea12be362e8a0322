package com.pelvavik.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The download engine: the app context, the store of downloads, the file locks, the write settings
 * and the dispatcher that passes events to each task's listener.
 */
public class DownloadEngine {
    private static volatile DownloadEngine instance;

    public final Context context;
    public final InfoStore store = new DownloadStore(new SparseArray<DownloadInfo>(), new ArrayList<Integer>(), new HashMap<String, String>());
    public final FileStrategy fileStrategy = new FileStrategy();
    public final SyncPolicy syncPolicy = new SyncPolicy();
    public final HandlerDownloadListener dispatcher = new HandlerDownloadListener(new Handler(Looper.getMainLooper()));
    /**
     * Told before every read of a block; reads go unwatched unless the host sets its own monitor.
     */
    public FetchMonitor fetchMonitor = task -> {
    };

    public DownloadEngine(Context context) {
        this.context = context;
    }

    public static DownloadEngine getInstance() {
        if (instance == null) {
            synchronized (DownloadEngine.class) {
                if (instance == null) {
                    instance = new DownloadEngine(SeekOperationToken.appContext);
                }
            }
        }
        return instance;
    }

    public SyncPolicy getSyncPolicy() {
        return syncPolicy;
    }

    /**
     * Runs the download in the background.
     */
    public void enqueue(DownloadRequest request) {
        ThreadPools.EXECUTOR_SERVICE.execute(new DownloadRunner(request));
    }
}
