/*
 * Custom view that draws a round close icon. It draws a stroked outer ring, a filled inner circle,
 * and an X made by rotating a plus sign 45 degrees. All geometry is derived from closeSize rather
 * than the view's measured size. Setters update both the field and the paint that uses it.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CloseButtonView extends View {
    public Paint textPaint;
    public Paint crossPaint;
    public Paint strokePaint;
    /**
     * This alpha goes to strokePaint at init and to textPaint only through setAlpha.
     */
    public int alpha = 255;
    public int strokeColor;
    public int crossBackgroundColor;
    public int closeSize;
    public int textColor = Color.WHITE;
    public int strokeWidth = 1;

    public CloseButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloseButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // resetDefaults must run before initPaints, because strokePaint reads strokeColor and
        // alpha.
        this.resetDefaults();
        this.initPaints();
    }

    public final void resetDefaults() {
        strokeColor = Color.WHITE;
        // As ARGB, Integer.MIN_VALUE is 0x80000000, black at about half alpha.
        crossBackgroundColor = Integer.MIN_VALUE;
        closeSize = 100;
        alpha = 255;
    }

    public final void initPaints() {
        // Initialize textPaint (for drawing the "X" line)
        textPaint = new Paint();
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        // Initialize crossPaint (for drawing the inner circle background)
        crossPaint = new Paint();
        crossPaint.setAntiAlias(true);
        crossPaint.setDither(true);

        // Initialize strokePaint (for drawing the outer circle stroke)
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is applied once here, so later changes to strokeWidth do not reach
        // strokePaint.
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        strokePaint.setAlpha(alpha);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        // With closeSize 100, half is 50 and quarter is 25, so the ring radius is 50 - 6.25 =
        // 43.75 and the fill radius is 42.75. The X stroke is 100>>4 = 6 wide, and its lines run
        // from 25 to 75.
        int halfSize = this.closeSize >> 1;
        int quarterSize = halfSize >> 1;
        float center = halfSize;
        float innerRadius = halfSize - (quarterSize / 4.0F);

        // Draw outer stroke circle
        canvas.drawCircle(center, center, innerRadius, this.strokePaint);

        // Draw inner background circle (with crossBackgroundColor)
        canvas.drawCircle(center, center, innerRadius - strokeWidth, this.crossPaint);

        // Set "X" line width
        this.textPaint.setStrokeWidth(this.closeSize >> 4);

        // Rotate canvas 45°, then draw "+" (which becomes "X" after rotation)
        canvas.rotate(45.0F, center, center);
        canvas.drawLine(quarterSize, center, this.closeSize - quarterSize, center, this.textPaint);
        canvas.drawLine(center, quarterSize, center, this.closeSize - quarterSize, this.textPaint);
        // restore undoes the rotation so later drawing is unaffected.
        canvas.restore();
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // Only the X paint changes. A later setTextColor resets this alpha, because Paint.setColor
        // also sets alpha.
        this.textPaint.setAlpha(alpha);
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
    }

    /**
     * No invalidate is called here, so the new size shows on the next draw.
     */
    public void setCloseSize(int size) {
        this.closeSize = size;
    }

    public void setCrossBackgroundColor(int color) {
        this.crossBackgroundColor = color;
        this.crossPaint.setColor(color);
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        this.strokePaint.setColor(color);
    }

    public void setTextColor(int color) {
        this.textColor = color;
        this.textPaint.setColor(color);
    }
}
