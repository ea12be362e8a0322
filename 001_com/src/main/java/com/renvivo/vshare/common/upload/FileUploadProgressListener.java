/*
 * Adapts a FileUploadListener to the UploadProgressListener shape that putObjectWithRetry expects,
 * forwarding upload progress and errors to the wrapped listener unchanged while ignoring
 * compression and success events, which the caller reports itself.
 */
package com.renvivo.vshare.common.upload;

public class FileUploadProgressListener implements TosMediaUploader.UploadProgressListener {

    public final TosMediaUploader.FileUploadListener delegate;

    public FileUploadProgressListener(TosMediaUploader.FileUploadListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCompressing() {
    }

    @Override
    public void onUploadProgress(int progress) {
        delegate.onUploadProgress(progress);
    }

    @Override
    public void onSuccess(String objectKey, int width, int height) {
        // Not used; success is handled by the outer upload flow
    }

    @Override
    public void onError(String message) {
        delegate.onError(message);
    }
}
