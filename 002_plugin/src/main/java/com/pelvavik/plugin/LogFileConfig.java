package com.pelvavik.plugin;

/**
 * Where crash and log files go.
 */
public class LogFileConfig {
    private static final LogFileConfig INSTANCE = new LogFileConfig();

    public String directory;

    public static LogFileConfig getInstance() {
        return INSTANCE;
    }
}
