/*
 * Shape drawer that draws a rounded rectangle with one radius for every corner.
 */
package com.pelvavik.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectDrawer implements ShapeDrawer {
    /**
     * The layout argument is accepted but not stored.
     */
    public RoundRectDrawer(RoundedShapeLayout layout) {
    }

    @Override
    public void drawShape(Canvas canvas, RectF rectF, float f, Paint paint) {
        // f is used as both the x and y radius, so every corner gets the same circular rounding.
        canvas.drawRoundRect(rectF, f, f, paint);
    }
}
