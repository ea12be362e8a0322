package com.pelvavik.plugin;

import android.content.Context;

import java.io.File;

/**
 * Passes the logs of earlier runs on.
 */
public class LogMonitor {
    private static final LogMonitor INSTANCE = new LogMonitor();

    public String directory;
    public StringCallback callback;
    public boolean debug;

    public static LogMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the log files already in the folder to the callback, one file's text per call.
     */
    public void start(Context context, String directory, StringCallback callback, boolean debug) {
        this.directory = directory;
        this.callback = callback;
        this.debug = debug;
        File[] files = new File(directory).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String content = CrashReporter.getInstance().readFile(file);
            if (content != null) {
                callback.onResult(content);
            }
        }
    }
}
