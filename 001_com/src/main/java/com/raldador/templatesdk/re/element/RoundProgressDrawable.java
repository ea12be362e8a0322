/*
 * Draws a horizontal progress bar as two rounded rectangles with the same corner radius. The
 * background covers the full bounds, and the progress bar grows from the left edge in proportion
 * to progress over max. The progress and max values come from ProgressDrawable. Alpha and color
 * filters are applied to both paints together.
 */
package com.raldador.templatesdk.re.element;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundProgressDrawable extends ProgressDrawable {
    public final Paint progressPaint = new Paint();
    public final Paint backgroundPaint = new Paint();

    public int cornerRadius;

    public RoundProgressDrawable(int radius) {
        super(radius);
    }

    @Override
    public void setMax(int max) {
        super.setMax(max);
        // Changing max changes the bar's width ratio, so the drawable asks to be redrawn.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The background fills the whole bounds. The progress bar starts at the bounds' origin.
        RectF boundsF = new RectF(bounds);
        canvas.drawRoundRect(boundsF, cornerRadius, cornerRadius, backgroundPaint);

        int width = bounds.width();
        int height = bounds.height();

        // Float division keeps fractions. For example, progress 30, max 120 and width 200 give 30
        // / 120 * 200 = 50 pixels.
        float w = (float) progress / max * width;

        RectF rect = new RectF(bounds.left, bounds.top, bounds.left + w, bounds.top + height);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, progressPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Both paints share one alpha, so the track and bar fade together.
        progressPaint.setAlpha(alpha);
        backgroundPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        progressPaint.setColorFilter(colorFilter);
        backgroundPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
