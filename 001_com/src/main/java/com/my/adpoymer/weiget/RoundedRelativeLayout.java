/*
 * Clips its children to a rounded rectangle the size of the view whenever the radius is above
 * zero. It can also set a solid GradientDrawable background that has the same corners.
 */
package com.my.adpoymer.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout clipped to rounded corners (radius in px) with an optional plain background.
 */
public class RoundedRelativeLayout extends RelativeLayout {

    private float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedRelativeLayout(Context context) {
        super(context);
    }

    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRectAdius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * The background uses the radius in force at the moment of the call, so setRectAdius must come
     * first; changing the radius later does not reshape a background that is already set.
     */
    public void setRoundBackground(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(radius);
        setBackground(background);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // At a radius of zero, the default, there is no clip and children draw as in a plain
        // RelativeLayout.
        if (radius > 0) {
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // Only children are clipped, since dispatchDraw runs after the layout's own background
            // has been drawn.
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }
}
