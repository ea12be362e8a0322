package com.renvivo.vshare.common.upload;

/**
 * Forwards only progress and errors. For example, upload progress 37 reaches the video listener as
 * 68, and 100 as 100.
 */
public class VideoUploadProgressListener implements TosMediaUploader.UploadProgressListener {

    public final TosMediaUploader.VideoUploadListener delegate;

    public VideoUploadProgressListener(TosMediaUploader.VideoUploadListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCompressing() {
    }

    @Override
    public void onUploadProgress(int progress) {
        // Map 0-100 to 50-100 for the second half of video upload pipeline
        delegate.onUploadProgress(progress / 2 + 50);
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
