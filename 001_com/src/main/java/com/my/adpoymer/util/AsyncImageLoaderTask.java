/*
 * Gives callers the same loading, caching and main-thread delivery as AsyncImageLoader under this
 * class's own ImageCallback type, forwarding each result unchanged through an adapter.
 */
package com.my.adpoymer.util;

import android.graphics.drawable.Drawable;

/**
 * AsyncImageLoader with its own callback type.
 */
public class AsyncImageLoaderTask {

    public interface ImageCallback {
        void onLoaded(Drawable drawable);

        void onError(Exception e);
    }

    private static final AsyncImageLoaderTask INSTANCE = new AsyncImageLoaderTask();

    public static AsyncImageLoaderTask getInstance() {
        return INSTANCE;
    }

    private AsyncImageLoaderTask() {
    }

    public void loadDrawable(String url, ImageCallback callback) {
        // A new adapter is made per call. callback is not checked, so a null callback fails only
        // later, on the main thread, when the result is delivered.
        AsyncImageLoader.getInstance().loadDrawable(url, new AsyncImageLoader.ImageCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                callback.onLoaded(drawable);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }
}
