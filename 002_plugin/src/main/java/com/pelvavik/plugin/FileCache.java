package com.pelvavik.plugin;

import java.io.File;

/**
 * Files downloaded for ads, one folder per type (2 is video).
 */
public class FileCache {
    public static final FileCache instance = new FileCache();

    /**
     * The cache folder; null until the host sets it.
     */
    public File rootDir;

    /**
     * Where the file of url is cached under its type; null without a cache folder.
     */
    public File getFile(int type, String url) {
        if (rootDir == null || url == null) {
            return null;
        }
        return new File(new File(rootDir, String.valueOf(type)), Integer.toHexString(url.hashCode()));
    }
}
