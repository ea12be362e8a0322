/*
 * load passes the download to the SDK thread pool under the name "image" and resolves the URL
 * through InsightProxy. It decodes the response body with BitmapFactory and posts the result to
 * the main thread. Any Exception, such as a malformed URL or a timeout, leaves the bitmap null and
 * still reaches the callback.
 */
package com.ixvovo.openadsdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.ixvovo.openadsdk.proxy.InsightProxy;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an ad image on a worker thread; the callback runs on the main thread with null on
 * failure.
 */
public class ImageLoader {

    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void load(String url, Callback callback) {
        InsightProxy.getInstance().getThreadPoolProxy().execute("image", () -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(InsightProxy.resolveUrl(url)).openConnection();
                // Connect and read each get 5 seconds, so a stalled server gives null after
                // roughly that long per phase.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    // decodeStream also returns null for a body that is not an image, which the
                    // callback sees as a failure.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // Runs after the stream closes, on success and on failure alike.
                    connection.disconnect();
                }
            } catch (Exception ignore) {
                // null bitmap
            }
            final Bitmap result = bitmap;
            MAIN.post(() -> callback.onLoaded(result));
        });
    }
}
