package com.pelvavik.plugin;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Settings of the app downloads: where their files go.
 */
public class DownloadConfig {
    public static final DownloadConfig INSTANCE = new DownloadConfig();

    /**
     * The app's external download directory, or a directory in its files when there is no external
     * storage.
     */
    public File getDownloadDir() {
        Context context = SeekOperationToken.appContext;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : new File(context.getFilesDir(), "download");
    }
}
