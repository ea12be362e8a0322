package com.pelvavik.plugin;

public class PathConstants {
    /**
     * Below the app's files folder.
     */
    public static final String LOG_DIR = "/pelvavik/log";
}
