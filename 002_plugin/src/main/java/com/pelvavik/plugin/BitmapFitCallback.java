/*
 * Runs once a bitmap has loaded. It sizes the preview image view to the container's width and a
 * height derived from the bitmap's aspect ratio, centres it, hides the progress bar and shows the
 * bitmap.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class BitmapFitCallback implements BitmapCallback {
    public final ImageLoadTask viewHolder;

    public BitmapFitCallback(ImageLoadTask holder) {
        this.viewHolder = holder;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        ViewGroup container = this.viewHolder.container;
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        int targetWidth = container.getWidth();
        int targetHeight = container.getHeight();
        Context context = container.getContext();

        // A container that is not yet measured (size 0 or less) falls back to the screen size.
        if (targetWidth <= 0) {
            targetWidth = Utils.getScreenWidth(context);
        }
        if (targetHeight <= 0) {
            targetHeight = Utils.getScreenHeight(context);
        }
        if (imgWidth < 0) {
            imgWidth = targetWidth;
        }
        if (imgHeight <= 0) {
            imgHeight = targetHeight;
        }

        // The ratio falls back to 1.78 when either bitmap side is not positive.
        float aspectRatio = (imgHeight > 0 && imgWidth > 0) ? (float) imgWidth / imgHeight : 1.78f;
        // Only landscape or square bitmaps change the height; portrait ones keep the container
        // height. For example, a 1080x1920 container with a 1280x720 bitmap gives a ratio of 1.778
        // and a height of 607. With a container 610 tall, the gap of 3 px is within 10dp, so the
        // height snaps to 610.
        if (aspectRatio > 0.0F && imgWidth >= imgHeight) {
            int adjustedHeight = (int) (targetWidth / aspectRatio);
            // Snap to the container height when the gap is at most 10dp
            if (adjustedHeight < targetHeight && targetHeight - adjustedHeight <= Utils.dp2px(context, 10.0F)) {
                adjustedHeight = targetHeight;
            }
            targetHeight = adjustedHeight;
        }

        // Width and height are stored twice, and the final size is read from indices 2 and 3.
        int[] dimensions = new int[]{targetWidth, targetHeight, targetWidth, targetHeight};
        ImagePreview bindingHolder = this.viewHolder.preview;
        int finalWidth = dimensions[2];
        int finalHeight = dimensions[3];
        ViewGroup.LayoutParams params = bindingHolder.imageView.getLayoutParams();
        params.width = finalWidth;
        params.height = finalHeight;
        ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        bindingHolder.imageView.setLayoutParams(params);

        ProgressBar progressBar = bindingHolder.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        this.viewHolder.preview.imageView.setImageBitmap(bitmap);
    }
}
