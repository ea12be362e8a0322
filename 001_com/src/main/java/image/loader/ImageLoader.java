/*
 * Loads images into ImageViews through three tiers: a memory cache of drawables, a disk cache of
 * files, and a network download through AdRequester. loadImage tries memory, then disk, then the
 * network. Files from disk or download go to Glide on the main thread, and Glide's ready listener
 * fills the memory cache for the next call. loadImageNoMemory skips the memory tier and decodes
 * files with a BitmapFileProcessor instead of Glide. One shared instance holds the caches, and its
 * disk caches come from CacheClearManager.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.seldenix.ssp.ad.core.internal.AppExecutors;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;
import com.seldenix.ssp.ad.file.FileProcessor;
import com.seldenix.ssp.ad.network.AdRequester;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import bitmap.BitmapFileProcessor;
import cache.CacheClearManager;

import java.io.File;

import ad.alliance.util.AdLogger;
import ad.util.ActivityUtils;
import com.seldenix.ssp.ad.callback.SuccessFailureCallback;
import com.seldenix.ssp.ad.callback.ValueConsumer;

public final class ImageLoader {
    /**
     * Created when the class loads; getInstance always returns this same object, so all callers
     * share its caches.
     */
    public static ImageLoader instance = new ImageLoader();
    public final ImageMemoryCache memoryCache = new ImageMemoryCache();
    /**
     * This is the cache owned by CacheClearManager, so anything that clears that cache also
     * removes files this loader would find.
     */
    public final ImageFileCache diskCache = CacheClearManager.getInstance().imageCache;
    public final ImageMemoryCache preloadMemoryCache = new ImageMemoryCache();
    public final ImageFileCache preloadDiskCache = CacheClearManager.getInstance().iconCache;

    public static ImageLoader getInstance() {
        return instance;
    }

    public final void loadImage(final String url, final ImageView imageView) {
        // Returns without loading when ActivityUtils reports the view's context as destroyed.
        if (ActivityUtils.isContextDestroyed(imageView.getContext())) {
            return;
        }
        // A hit needs both an entry and a non-null drawable. The view is then set inside a
        // runnable posted to the main thread.
        if (this.memoryCache.contains(url) && this.memoryCache.get(url).getResult() != null) {
            AdLogger.debug("ImageLoader", "命中内存缓存: " + url);
            AppExecutors.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    showFromMemory(url, imageView);
                }
            });
            return;
        }
        final ValueConsumer fileConsumer = new ValueConsumer<File>() {
            @Override
            public final void accept(File file) {
                loadFileOnMain(imageView, url, file);
            }
        };
        // On a disk hit the file goes straight to loadFileOnMain. The memory cache is filled only
        // after Glide reports the resource ready.
        if (this.diskCache.hasFile(url)) {
            AdLogger.debug("ImageLoader", "命中磁盘缓存: " + url);
            fileConsumer.accept(this.diskCache.getFile(url));
            return;
        }
        // Download failures are ignored here, so the view keeps whatever it showed before.
        downloadImage(url, new SuccessFailureCallback() {
            @Override
            public final void onFailure(int code, String message) {
            }

            @Override
            public final void onSuccess(Object result) {
                File file = (File) result;
                fileConsumer.accept(file);
            }
        });
    }

    /**
     * The callback may be null; in that case the outcome is only logged. A success result is cast
     * to File, so the download must report a File.
     */
    public final void downloadImage(String url, final SuccessFailureCallback successFailureCallback) {
        // Downloads into a ".tmp" file next to the disk cache entry
        AdRequester.getInstance().download(url, new File(this.diskCache.getFilePath(url) + ".tmp"), new SuccessFailureCallback() {
            @Override
            public final void onFailure(int code, String message) {
                AdLogger.errorWithTag("ImageLoader", "loadImageFromNet onFailure: " + code + ", " + message);
                if (successFailureCallback != null) {
                    successFailureCallback.onFailure(code, message);
                }
            }

            @Override
            public final void onSuccess(Object result) {
                File file = (File) result;
                AdLogger.debug("ImageLoader", "loadImageFromNet onSuccess: " + file.getAbsolutePath());
                if (successFailureCallback != null) {
                    successFailureCallback.onSuccess(file);
                }
            }
        });
    }

    /**
     * Decoding and setting the bitmap both happen inside one runnable posted to the main thread.
     */
    public static void displayFile(final FileProcessor fileProcessor, final ImageView imageView, final File file) {
        AppExecutors.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                setBitmapFromFile(fileProcessor, file, imageView);
            }
        });
    }

    public static void setBitmapFromFile(FileProcessor fileProcessor, File file, ImageView imageView) {
        // The processor decodes the file with the application context and hands a Bitmap to the
        // lambda, which sets it on the view.
        fileProcessor.handleFile(SDKApplicationUtils.getInstance().getContext(), file, bitmap -> imageView.setImageBitmap((Bitmap) bitmap));
    }

    /**
     * Static accessor that the anonymous Glide listener uses to reach this loader's memory cache.
     */
    public static ImageMemoryCache getMemoryCache(ImageLoader imageLoader) {
        return imageLoader.memoryCache;
    }

    public final void loadFileWithGlide(ImageView imageView, File file, final String url) {
        if (ActivityUtils.isContextDestroyed(imageView.getContext())) {
            return;
        }
        // The request is bound to the application context rather than the view, so Glide does not
        // tie it to an activity lifecycle. The destroyed-context check above is the only guard.
        Glide.with(SDKApplicationUtils.getInstance().getContext()).load(file).listener(new RequestListener<Drawable>() {
            @Override
            public final boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its normal failure handling.
                return false;
            }

            @Override
            public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Each successful load refreshes the memory entry; GIFs are still rejected by put. Glide
                // takes its bitmap back (to reuse or free) once that bitmap leaves its own caches, so the
                // entry keeps a copy.
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    drawable = new BitmapDrawable(imageView.getResources(), bitmap.copy(bitmap.getConfig(), false));
                }
                ImageLoader.getMemoryCache(ImageLoader.this).put(url, new DrawableImage(drawable));
                // Returning false lets Glide still set the drawable on the view.
                return false;
            }
        }).into(imageView);
    }

    /**
     * Glide's into(ImageView) must be called on the main thread, so callers on any thread go
     * through this post.
     */
    public final void loadFileOnMain(final ImageView imageView, final String url, final File file) {
        AppExecutors.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                loadFileWithGlide(imageView, file, url);
            }
        });
    }

    public final void showFromMemory(String url, ImageView imageView) {
        // Each call wraps the cached drawable in a new DrawableImage, which loads it through
        // Glide.
        this.memoryCache.get(url).setImage(imageView);
    }

    public final void loadImageNoMemory(String url, final ImageView imageView) {
        if (ActivityUtils.isContextDestroyed(imageView.getContext())) {
            return;
        }
        // A new processor is made for each call, and bitmaps decoded on this path never reach the
        // memory cache.
        final FileProcessor processor = new BitmapFileProcessor();
        final ValueConsumer fileConsumer = new ValueConsumer<File>() {
            @Override
            public final void accept(File file) {
                displayFile(processor, imageView, file);
            }
        };
        if (this.diskCache.hasFile(url)) {
            AdLogger.debug("ImageLoader", "命中磁盘缓存: " + url);
            fileConsumer.accept(this.diskCache.getFile(url));
            return;
        }
        downloadImage(url, new SuccessFailureCallback() {
            @Override
            public final void onFailure(int code, String message) {
            }

            @Override
            public final void onSuccess(Object result) {
                File file = (File) result;
                fileConsumer.accept(file);
            }
        });
    }
}
