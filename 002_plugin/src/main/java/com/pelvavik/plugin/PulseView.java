/*
 * Draws the largest circle fitting the view with secondaryLayer, then a concentric one scaled by
 * fraction with primaryLayer on top.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A pulsing circle: ProgressAnimationListener sets the fraction and the two layers' alpha.
 */
public class PulseView extends View {
    public float fraction;
    public final Paint primaryLayer = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint secondaryLayer = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PulseView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // In a 200x100 view the centre is (100, 50) and the radius 50, so fraction 0.4 gives an
        // inner radius of 20; a changed fraction shows at the next draw.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, secondaryLayer);
        canvas.drawCircle(cx, cy, radius * fraction, primaryLayer);
    }
}
