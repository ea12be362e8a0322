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
     * Eager singleton; both disk caches are the instances CacheClearManager holds when this loader
     * is built.
     */
    public static ImageLoader instance = new ImageLoader();
    public final ImageMemoryCache memoryCache = new ImageMemoryCache();
    public final TimedLoadKey diskCache = CacheClearManager.getInstance().imageCache;
    public final ImageMemoryCache preloadMemoryCache = new ImageMemoryCache();
    public final TimedLoadKey preloadDiskCache = CacheClearManager.getInstance().iconCache;

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Lookup order is memory, then disk, then network. Nothing is done once the view's context is
     * destroyed.
     */
    public final void loadImage(final String str, final ImageView imageView) {
        if (ActivityUtils.isContextDestroyed(imageView.getContext())) {
            return;
        }
        // A cached entry only counts as a hit when its drawable is non-null.
        if (this.memoryCache.contains(str) && this.memoryCache.get(str).getResult() != null) {
            AdLogger.debug("ImageLoader", "命中内存缓存: " + str);
            AppExecutors.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    // The entry is read again on the main thread when this runs.
                    showFromMemory(str, imageView);
                }
            });
            return;
        }
        final ValueConsumer fileConsumer = new ValueConsumer<File>() {
            @Override
            public final void accept(File file) {
                // Disk and network results both go through Glide on the main thread, which then
                // fills the memory cache.
                loadFileOnMain(imageView, str, file);
            }
        };
        if (this.diskCache.hasFile(str)) {
            AdLogger.debug("ImageLoader", "命中磁盘缓存: " + str);
            fileConsumer.accept(this.diskCache.getFile(str));
            return;
        }
        // Download failures are ignored, so the view keeps whatever it showed before.
        downloadImage(str, new SuccessFailureCallback() {
            @Override
            public final void onFailure(int i, String str) {
            }

            @Override
            public final void onSuccess(Object obj) {
                File file = (File) obj;
                fileConsumer.accept(file);
            }
        });
    }

    /**
     * The callback may be null; failures are logged either way and forwarded only when it is set.
     */
    public final void downloadImage(String str, final SuccessFailureCallback successFailureCallback) {
        // Downloads into a ".tmp" file next to the disk cache entry
        AdRequester.getInstance().download(str, new File(this.diskCache.getFilePath(str) + ".tmp"), new SuccessFailureCallback() {
            @Override
            public final void onFailure(int i, String str) {
                AdLogger.errorWithTag("ImageLoader", "loadImageFromNet onFailure: " + i + ", " + str);
                if (successFailureCallback != null) {
                    successFailureCallback.onFailure(i, str);
                }
            }

            @Override
            public final void onSuccess(Object obj) {
                File file = (File) obj;
                AdLogger.debug("ImageLoader", "loadImageFromNet onSuccess: " + file.getAbsolutePath());
                if (successFailureCallback != null) {
                    successFailureCallback.onSuccess(file);
                }
            }
        });
    }

    /**
     * Posted to the main thread because the bitmap is set on the view.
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
        fileProcessor.handleFile(SDKApplicationUtils.getInstance().getContext(), file, bitmap -> imageView.setImageBitmap((android.graphics.Bitmap) bitmap));
    }

    public static ImageMemoryCache getMemoryCache(ImageLoader imageLoader) {
        return imageLoader.memoryCache;
    }

    /**
     * Context is checked again because the earlier check ran before the hop to the main thread.
     */
    public final void loadFileWithGlide(ImageView imageView, File file, final String str) {
        if (ActivityUtils.isContextDestroyed(imageView.getContext())) {
            return;
        }
        // Glide is bound to the application context, not to the view's lifecycle.
        Glide.with(SDKApplicationUtils.getInstance().getContext()).load(file).listener(new RequestListener<Drawable>() {
            @Override
            public final boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
                // Returning false lets Glide apply its own failure handling to the target.
                return false;
            }

            @Override
            public final boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
                // Each successful load refreshes the memory entry; GIFs are still rejected by put. Glide
                // takes its bitmap back (to reuse or free) once that bitmap leaves its own caches, so the
                // entry keeps a copy.
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    drawable = new BitmapDrawable(imageView.getResources(), bitmap.copy(bitmap.getConfig(), false));
                }
                ImageLoader.getMemoryCache(ImageLoader.this).put(str, new DrawableImage(drawable));
                return false;
            }
        }).into(imageView);
    }

    public final void loadFileOnMain(final ImageView imageView, final String str, final File file) {
        AppExecutors.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                loadFileWithGlide(imageView, file, str);
            }
        });
    }

    public final void showFromMemory(String str, ImageView imageView) {
        this.memoryCache.get(str).setImage(imageView);
    }

    /**
     * Skips the memory cache for both reading and writing and decodes through BitmapFileProcessor
     * instead of Glide.
     */
    public final void loadImageNoMemory(String str, final ImageView imageView) {
        if (ActivityUtils.isContextDestroyed(imageView.getContext())) {
            return;
        }
        final FileProcessor processor = new BitmapFileProcessor();
        final ValueConsumer fileConsumer = new ValueConsumer<File>() {
            @Override
            public final void accept(File file) {
                displayFile(processor, imageView, file);
            }
        };
        if (this.diskCache.hasFile(str)) {
            AdLogger.debug("ImageLoader", "命中磁盘缓存: " + str);
            fileConsumer.accept(this.diskCache.getFile(str));
            return;
        }
        downloadImage(str, new SuccessFailureCallback() {
            @Override
            public final void onFailure(int i, String str) {
            }

            @Override
            public final void onSuccess(Object obj) {
                File file = (File) obj;
                fileConsumer.accept(file);
            }
        });
    }
}
