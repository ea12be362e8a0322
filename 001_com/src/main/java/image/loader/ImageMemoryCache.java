/*
 * Keeps recently used drawables in an LRU map keyed by URL and hands them out wrapped as
 * DrawableImage targets. Entries are weighed by bitmap bytes, so large images push older ones out
 * first. Empty keys always read as misses. Null results and GIF drawables are never stored.
 */
package image.loader;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;

import com.seldenix.ssp.ad.image.ImageTarget;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import ad.alliance.util.AdLogger;

public final class ImageMemoryCache {
    /**
     * Bitmap drawables count their bitmap byte size, other entries count as 1, toward the limit 20971520 (20 × 1024 × 1024).
     */
    public final LruCache<String, Drawable> cache = new LruCache<String, Drawable>(20971520) {
        @Override
        protected int sizeOf(String key, Drawable value) {
            // For example, a 1080×1920 ARGB_8888 bitmap weighs 8,294,400 bytes, so only two of
            // them fit under the 20,971,520 limit.
            if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
                return ((BitmapDrawable) value).getBitmap().getByteCount();
            }
            return 1;
        }
    };

    public final boolean contains(String key) {
        // Null or empty keys report a miss without touching the cache.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        StringBuilder stringBuilder = new StringBuilder("isExists: ");
        // Each LruCache.get counts as an access, so this check and the one below both move a
        // present entry to the most recently used end.
        boolean exists = this.cache.get(key) != null;
        stringBuilder.append(exists);
        AdLogger.debug("ImageMemoryCache", stringBuilder.toString());
        if (this.cache.get(key) != null) {
            return true;
        }
        return false;
    }

    public final ImageTarget get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Drawable drawable = this.cache.get(key);
        AdLogger.debug("ImageMemoryCache", "get: " + drawable);
        // Each hit builds a new wrapper around the same cached drawable instance.
        return drawable != null ? new DrawableImage(drawable) : null;
    }

    public final void put(String key, ImageTarget imageTarget) {
        AdLogger.debug("ImageMemoryCache", "put: " + key + ", " + imageTarget);
        // GIF drawables are not kept in memory
        if (key != null && imageTarget.getResult() != null && !(imageTarget.getResult() instanceof GifDrawable)) {
            AdLogger.debug("ImageMemoryCache", "put: " + imageTarget.getResult());
            this.cache.put(key, (Drawable) imageTarget.getResult());
        }
    }
}
