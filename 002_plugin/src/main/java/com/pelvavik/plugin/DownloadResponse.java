package com.pelvavik.plugin;

import java.io.File;

/**
 * The result of a finished app download: the downloaded file.
 */
public class DownloadResponse {
    public final File result;

    public DownloadResponse(File result) {
        this.result = result;
    }

    public File getResult() {
        return result;
    }
}
