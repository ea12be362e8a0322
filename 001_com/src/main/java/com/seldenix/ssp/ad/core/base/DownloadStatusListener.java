/*
 * One callback carries the status, a progress value, and the current and total sizes together.
 */
package com.seldenix.ssp.ad.core.base;

import com.seldenix.ssp.ad.core.base.type.DownloadStatus;

/**
 * 应用下载进度与状态。
 */
public interface DownloadStatusListener {
    void onStatusChanged(DownloadStatus status, int progress, long currentSize, long totalSize);
}
