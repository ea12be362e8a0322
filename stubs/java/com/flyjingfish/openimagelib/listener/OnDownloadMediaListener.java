// Stand-in for the OpenImage library (com.flyjingfish.openimagelib): progress of one download.
package com.flyjingfish.openimagelib.listener;

public interface OnDownloadMediaListener {

    void onDownloadStart(boolean isVideo);

    void onDownloadSuccess(String path);

    void onDownloadFailed();

    void onDownloadProgress(int progress);
}
