/*
 * Draws a progress ring: a full translucent white circle as the track, then an opaque white arc
 * from twelve o'clock sweeping clockwise in proportion to progress, which setProgress clamps to
 * 0..100 before redrawing.
 */
package io.openim.android.ouicore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/** A ring filled clockwise up to the progress, 0..100 (an upload in progress). */
public class CirclePgBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public CirclePgBar(Context context) {
        this(context, null);
    }

    public CirclePgBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the ring inside the view bounds.
        float inset = paint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(0x66FFFFFF);
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(0xFFFFFFFF);
        // -90 degrees is the top; float math keeps partial degrees, e.g. progress 25 sweeps 90
        // degrees.
        canvas.drawArc(rect, -90, 360f * progress / 100, false, paint);
    }
}
