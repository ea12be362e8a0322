/*
 * Clips an ImageView's drawing to a rounded rectangle covering the whole view. The default radius
 * of 0 leaves drawing unchanged, and setRectAdius sets the radius and requests a redraw.
 */
package com.my.adpoymer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (radius in px).
 */
public class RoundImageView extends ImageView {

    private float radius;
    /**
     * Path and rectangle are reused on every draw, so onDraw allocates nothing.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRectAdius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clips only for a positive radius.
        if (radius > 0) {
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            // Uses the same radius on both axes; for example, a 100 by 100 view with radius 50
            // shows a circle.
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // Clipping happens before super.onDraw, so only the image is cut; the background,
            // which View.draw paints before onDraw, keeps square corners.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
