/*
 * Gets a drawable for a URL either from a per-URL memory cache or by downloading it on one of
 * three pool threads. Every path posts exactly one callback to the main looper: empty URLs and
 * cache hits included. Callers therefore always receive the result on the main thread, after
 * loadDrawable has returned.
 */
package com.my.adpoymer.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads ad images on worker threads and keeps them by URL; callbacks run on the main thread.
 */
public class AsyncImageLoader {

    public interface ImageCallback {
        void onLoaded(Drawable drawable);

        void onError(Exception e);
    }

    private static final AsyncImageLoader INSTANCE = new AsyncImageLoader();
    /**
     * Keeps ConstantState rather than Drawable so that each cache hit gets its own newDrawable,
     * since a single Drawable shown in several views would share its bounds and state. Entries are
     * never removed.
     */
    private final Map<String, Drawable.ConstantState> cache = new ConcurrentHashMap<>();
    /**
     * When more than three loads are running, the extra ones wait in the executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AsyncImageLoader getInstance() {
        return INSTANCE;
    }

    private AsyncImageLoader() {
    }

    public void loadDrawable(String url, ImageCallback callback) {
        if (TextUtils.isEmpty(url)) {
            mainHandler.post(() -> callback.onError(new IllegalArgumentException("empty image url")));
            return;
        }
        Drawable.ConstantState cached = cache.get(url);
        // Two calls for the same uncached URL both download it, and the later put replaces the
        // earlier entry.
        if (cached != null) {
            mainHandler.post(() -> callback.onLoaded(cached.newDrawable()));
            return;
        }
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                Drawable drawable;
                // try-with-resources closes the stream, and the finally disconnects even when
                // decoding throws.
                try (InputStream in = connection.getInputStream()) {
                    drawable = Drawable.createFromStream(in, url);
                } finally {
                    connection.disconnect();
                }
                if (drawable == null) {
                    // createFromStream returns null for data it cannot decode; throwing here sends
                    // that case through onError.
                    throw new java.io.IOException("not an image: " + url);
                }
                cache.put(url, drawable.getConstantState());
                mainHandler.post(() -> callback.onLoaded(drawable));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }
}
