/*
 * Fills one closed path that has a curved top edge and straight sides and bottom, in the paint's
 * colour. Both setters only store the value and invalidate, so the path is rebuilt from the
 * current size on every draw.
 */
package com.my.adpoymer.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Filled arc at the top of the splash card; rangeHeight is the arc's height in dp.
 */
public class ArcLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int rangeHeight = 90;

    public ArcLineView(Context context) {
        super(context);
    }

    public ArcLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRangeHeight(int rangeHeight) {
        this.rangeHeight = rangeHeight;
        invalidate();
    }

    public void setFillColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: the default 90 dp at density 2 gives 180 px, so each side edge starts 180 px
        // down; because the control point is at y 0, the curve's highest point in the middle is
        // only 90 px down.
        float arc = rangeHeight * getResources().getDisplayMetrics().density;
        path.reset();
        path.moveTo(0, arc);
        path.quadTo(getWidth() / 2f, 0, getWidth(), arc);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
