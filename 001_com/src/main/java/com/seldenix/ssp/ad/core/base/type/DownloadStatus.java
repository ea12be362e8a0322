/*
 * Six download states, passed to DownloadStatusListener together with progress and sizes.
 */
package com.seldenix.ssp.ad.core.base.type;

/**
 * 应用下载的状态。
 */
public enum DownloadStatus {
    START, DOING, PAUSE, CANCEL, FINISH, FAIL
}
