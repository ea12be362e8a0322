/*
 * The view asks for an 80 dp square and draws from three fields that setters and the animator
 * change. setSensorType and setBg store their value and redraw at once. start builds a repeating
 * one-second animator on its first call, and each tick stores the 0 to 1 value in offset and
 * redraws. Only FORWARD gets an arrow, so every other type draws just the background circle.
 */
package com.pelvavik.plugin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Shows the gesture an ad opens with: an arrow moving the gesture's way, on a round background
 * unless it is turned off.
 */
public class SensorView extends View {
    public GestureType sensorType;
    public boolean showBackground = true;
    public float offset;
    public ValueAnimator animator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path arrow = new Path();

    public SensorView(Context context) {
        super(context);
        // The arrow is stroked 3 dp wide with round ends; the same paint also fills the
        // background, so onDraw sets style and colour again before each use.
        paint.setStrokeWidth(Utils.dp2px(context, 3.0f));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setSensorType(GestureType type) {
        this.sensorType = type;
        invalidate();
    }

    public void setBg(boolean show) {
        this.showBackground = show;
        invalidate();
    }

    public void start() {
        // The animator is built once, so repeated start calls do not stack update listeners; stop
        // only cancels it, so the next start reuses it and offset keeps its last value meanwhile.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(1000L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                offset = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Utils.dp2px(getContext(), 80.0f);
        // resolveSize keeps the 80 dp request unless the parent gives an exact size or a smaller
        // limit, which then wins.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        if (showBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x66000000);
            // The radius is the smaller half-side, so the circle fits inside a view that is not
            // square.
            canvas.drawCircle(cx, cy, Math.min(cx, cy), paint);
        }
        if (sensorType != GestureType.FORWARD) {
            return;
        }
        // FORWARD: an arrow pointing up, rising by a quarter of the view while the animation runs
        float half = Math.min(cx, cy) / 2.0f;
        // In an 80 px square, cx, cy and half are 40, 40 and 20, so top moves from 20 at offset 0
        // to 10 at offset 1, and the shaft spans top to top plus 40.
        float top = cy - half - offset * half / 2.0f;
        arrow.reset();
        // The two head strokes meet at the tip; the later moveTo starts the shaft as a separate
        // line so it is not joined to the right stroke.
        arrow.moveTo(cx - half, top + half);
        arrow.lineTo(cx, top);
        arrow.lineTo(cx + half, top + half);
        arrow.moveTo(cx, top);
        arrow.lineTo(cx, top + half * 2.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawPath(arrow, paint);
    }
}
