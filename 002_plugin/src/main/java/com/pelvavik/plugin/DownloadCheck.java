/*
 * Decides whether a download must start over by checking that the output exists and that the saved
 * DownloadInfo still describes it. check must run before needsDownload, fileExists or infoValid
 * mean anything, and getCause then names the first failing condition.
 */
package com.pelvavik.plugin;

import android.net.Uri;

import java.io.File;

public class DownloadCheck {
    public boolean needsDownload;
    public boolean fileExists;
    public boolean infoValid;
    public boolean checked;
    public final DownloadRequest request;
    public final DownloadInfo info;
    public final long totalLength;

    public DownloadCheck(DownloadRequest request, DownloadInfo info, long totalLength) {
        this.request = request;
        this.info = info;
        this.totalLength = totalLength;
    }


    public void check() {
        Uri uri = this.request.uri;
        if (uri.getScheme().equals("content")) {
            // Content URIs count as present when their reported length is positive; other URIs
            // need a file that exists on disk.
            this.fileExists = PluginUtils.getContentLength(uri) > 0L;
        } else {
            File outFile = this.request.getFile();
            this.fileExists = outFile != null && outFile.exists();
        }

        int sameBlockCount = info.blocks.size();
        boolean resumeAvailable = false;
        if (sameBlockCount > 0 && !info.completed && info.getFile() != null) {
            File requestFile = this.request.getFile();
            if (info.getFile().equals(requestFile)) {
                if (info.getFile().length() <= info.getTotalLength()) {
                    // A totalLength of zero or less skips the size match; a positive one must
                    // equal the stored total.
                    if (this.totalLength <= 0L || info.getTotalLength() == this.totalLength) {
                        // every block must have a positive length
                        resumeAvailable = true;
                        for (int i = 0; i < sameBlockCount; ++i) {
                            BlockInfo block = this.info.getBlock(i);
                            if (block.contentLength <= 0L) {
                                resumeAvailable = false;
                                break;
                            }
                        }
                    }
                }
            }
        }

        this.infoValid = resumeAvailable;
        this.checked = true;
        this.needsDownload = !(this.infoValid && this.fileExists);
    }


    public DirtyCause getCause() {
        DirtyCause cause;
        // Checks run in order: invalid info first, then missing file.
        if (!this.infoValid) {
            cause = DirtyCause.INFO_DIRTY;
        } else if (!this.fileExists) {
            cause = DirtyCause.FILE_NOT_EXIST;
        } else {
            // After check, reaching here means nothing is dirty, so asking for a cause is an
            // error; only an unchecked instance gets OUTPUT_STREAM_NOT_SUPPORT.
            if (this.checked) {
                throw new IllegalStateException(
                        "No cause find with dirty: " + this.needsDownload);
            }

            cause = DirtyCause.OUTPUT_STREAM_NOT_SUPPORT;
        }

        return cause;
    }


}
