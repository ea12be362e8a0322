// Stand-in for the OpenImage library (com.flyjingfish.openimagelib): viewer-wide settings.
package com.flyjingfish.openimagelib;

import com.flyjingfish.openimagelib.listener.DownloadMediaHelper;

public final class OpenImageConfig {

    private static final OpenImageConfig INSTANCE = new OpenImageConfig();

    private OpenImageConfig() {
    }

    public static OpenImageConfig getInstance() {
        return INSTANCE;
    }

    /** No download helper is configured: the viewer reports downloads unavailable. */
    public DownloadMediaHelper getDownloadMediaHelper() {
        return null;
    }
}
