/*
 * Callback that puts a loaded bitmap into an image presenter's ImageView and sizes the image's
 * frame layout params. The target size is computed by the presenter's fitSize from the requested
 * render size and the bitmap's own dimensions. The presenter, render size and layout params are
 * captured at construction and used once the bitmap arrives.
 */
package com.pelvavik.plugin;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.widget.FrameLayout;

public class BitmapSizeAdjuster implements BitmapCallback {
    public final ImageAdPresenter parent;
    public final RenderSize request;
    public final FrameLayout.LayoutParams layoutParams;

    public BitmapSizeAdjuster(ImageAdPresenter presenter, RenderSize renderSize, FrameLayout.LayoutParams layoutParams) {
        this.parent = presenter;
        this.request = renderSize;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onBitmapReady(@NonNull Bitmap bitmap) {
        try {
            // A null or recycled bitmap is ignored, leaving the image view and layout params
            // untouched.
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    RenderContext renderContext = this.parent.renderContext;
                    // The configured image size is read but not applied here.
                    Pair pair = new Pair<>(renderContext.ad.image.width, renderContext.ad.image.height);
                    Object first = pair.first;
                    if (first != null) {
                        ((Integer) first).intValue();
                    }
                    Object second = pair.second;
                    if (second != null) {
                        ((Integer) second).intValue();
                    }
                    ComponentPresenter presenter = this.parent;
                    RenderSize renderSize = this.request;
                    // fitSize takes the requested width and height and the bitmap's width and
                    // height, and returns the width at index 0 and the height at index 1.
                    int[] size = presenter.fitSize(renderSize.width, renderSize.height, bitmap.getWidth(), bitmap.getHeight());
                    ((ImageViewHolder) this.parent.viewHolder).imageView.setImageBitmap(bitmap);
                    // The captured params object is changed in place, so its width and height must
                    // belong to the view this presenter shows.
                    FrameLayout.LayoutParams layoutParams = this.layoutParams;
                    layoutParams.width = size[0];
                    layoutParams.height = size[1];
                    return;
                }
            }
        } catch (Throwable th) {
        }
    }
}
