/*
 * Glide bitmap transformation that scales an image to the requested width and keeps only its top
 * part, cut to at most the requested height. equals, hashCode and the disk cache key are the same
 * for every instance, so any two TopCrop objects count as one transformation for Glide's caches.
 */
package io.openim.android.ouiconversation.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * <p>
 * Scale the image so that its width matches the given width, keep its top part and cut off
 * whatever exceeds the given height.
 */
public class TopCrop extends BitmapTransformation {

    /**
     * Hashed into the disk cache key, so changing this string stops earlier cached results from
     * matching.
     */
    private static final String ID = "io.openim.android.ouiconversation.glide.TopCrop";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    public TopCrop() {
    }


    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int outWidth,
                            int outHeight) {
        // Non-positive sizes would make the scale below a division by zero or an empty bitmap, so
        // the input is returned untouched.
        if (outWidth <= 0 || outHeight <= 0 || inBitmap.getWidth() <= 0
                || inBitmap.getHeight() <= 0) {
            return inBitmap;
        }

        // scale to the target width only; the height is filled from the top
        float scale = (float) outWidth / (float) inBitmap.getWidth();
        // Example: a 400x1000 input with outWidth 200 and outHeight 300 gives scale 0.5 and a
        // scaled height of 500, capped to 300; the lower 200 pixels fall outside the new bitmap
        // and are cut.
        int newHeight = Math.min(Math.round((float) inBitmap.getHeight() * scale), outHeight);
        // When the size already matches, the same bitmap is returned and nothing is taken from the
        // pool.
        if (inBitmap.getWidth() == outWidth && inBitmap.getHeight() == newHeight) {
            return inBitmap;
        }
        Bitmap.Config config =
                inBitmap.getConfig() != null ? inBitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap transformed = pool.get(outWidth, newHeight, config);
        transformed.setHasAlpha(inBitmap.hasAlpha());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Canvas canvas = new Canvas(transformed);
        canvas.drawBitmap(inBitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        // Detaches the canvas so it no longer draws into the returned bitmap.
        canvas.setBitmap(null);
        return transformed;
    }

    @Override public boolean equals(Object o) {
        return o instanceof TopCrop;
    }

    @Override public int hashCode() {
        // A fixed value keeps hashCode consistent with equals, which is true for any TopCrop.
        return -1473146115;
    }

    @Override public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

}
