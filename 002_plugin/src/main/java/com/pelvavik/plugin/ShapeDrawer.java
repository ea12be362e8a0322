/*
 * Draws a shape into the given bounds on a canvas, using an alpha and a paint.
 */
package com.pelvavik.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface ShapeDrawer {
    void drawShape(Canvas canvas, RectF bounds, float alpha, Paint paint);
}
