/*
 * A Glide bitmap transformation that replaces each decoded bitmap with a blurred one from
 * BlurUtils, using the SDK application context. The ImageLoader reference is only stored.
 */
package image.loader;

import android.graphics.Bitmap;

import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import ad.util.BlurUtils;

public final class CustomBitmapTransform extends BitmapTransformation {
    public final ImageLoader imageLoader;

    public CustomBitmapTransform(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key depends only on the class name, so every instance produces the same cache key.
        messageDigest.update(getClass().getName().getBytes(CHARSET));
    }

    @Override
    public final Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        // The pool and the target width and height are not passed on, so the blur works on the
        // bitmap at its decoded size.
        return BlurUtils.blurBitmap(SDKApplicationUtils.getInstance().getContext(), bitmap);
    }
}
