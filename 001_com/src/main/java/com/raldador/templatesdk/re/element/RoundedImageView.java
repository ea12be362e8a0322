/*
 * An image view clipped to a rounded rectangle. The rectangle is filled with a background colour
 * first, then the image is drawn on top. A recycled bitmap skips the image draw but still paints
 * the background.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.raldador.templatesdk.re.compat.CompatImageView;

public class RoundedImageView extends CompatImageView {
    /**
     * paint, path and rect are reused on every draw to avoid allocating in onDraw.
     */
    public Paint paint;
    public Path path;
    public RectF rect;
    public int bgColor;
    public int radius;

    public RoundedImageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    private void init() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.path = new Path();
        this.rect = new RectF();
        this.radius = 0;
        this.bgColor = 16777215;
        // Goes through setBgColor so the paint receives the default colour.
        this.setBgColor(this.bgColor);
    }

    public void onDraw(Canvas canvas) {
        try {
            boolean isInvalid = false;
            Drawable drawable = this.getDrawable();
            // Only BitmapDrawable bitmaps are checked. Drawing a recycled bitmap would throw.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && bitmap.isRecycled()) {
                    isInvalid = true;
                }
            }

            // The path is rebuilt on each draw, so changes in size or radius take effect.
            this.path.reset();
            this.rect.set(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight());
            // A radius of 0 gives square corners. The radius is in pixels.
            this.path.addRoundRect(this.rect, (float) this.radius, (float) this.radius, Path.Direction.CW);
            canvas.clipPath(this.path);
            // The background fill is drawn inside the clip, so it takes the rounded shape as well.
            canvas.drawRect(this.rect, this.paint);
            if (!isInvalid) {
                super.onDraw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        this.paint.setColor(bgColor);
        this.invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        this.invalidate();
    }

}
