/*
 * Draws one translucent dark circle centred on the view's top-right corner, so only its lower-left
 * quarter falls inside the view. setSlice changes the radius and redraws.
 */
package com.my.adpoymer.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Folded-corner decoration of the splash card; slice is the fold size in dp.
 */
public class RoundedFoldingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int slice = 50;

    public RoundedFoldingView(Context context) {
        this(context, null);
    }

    public RoundedFoldingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#33000000"));
    }

    public void setSlice(int slice) {
        this.slice = slice;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: the default slice of 50 dp at density 3 gives a radius of 150 px.
        float size = slice * getResources().getDisplayMetrics().density;
        canvas.drawCircle(getWidth(), 0, size, paint);
    }
}
