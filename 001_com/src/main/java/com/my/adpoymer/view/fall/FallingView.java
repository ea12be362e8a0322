/*
 * Animates copies of one FallObject falling down the view. Each item is a float pair {x, y}.
 * addFallObject resets the items with staggered start heights above the view. Each onDraw moves
 * every item down by speed and sideways by random wind, recycles items that pass the bottom back
 * above the top, draws them, and requests the next frame, so the animation runs for as long as the
 * view keeps drawing.
 */
package com.my.adpoymer.view.fall;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Items falling over an ad (the red packet rain).
 */
public class FallingView extends View {

    /**
     * Each entry is {x, y} in px; an x of -1 marks an item not yet placed across the width.
     */
    private final List<float[]> items = new ArrayList<>();
    private final Random random = new Random();
    private FallObject fallObject;

    public FallingView(Context context) {
        super(context);
    }

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFallObject(FallObject fallObject, int count) {
        this.fallObject = fallObject;
        items.clear();
        for (int i = 0; i < count; i++) {
            // x waits for onDraw, since the width may still be 0; y lies between -999 and 0, so
            // items enter at different times.
            items.add(new float[]{-1, -random.nextInt(1000)});
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing and requests no frame until an object is set and the view has a width; the
        // next layout or invalidate starts the animation.
        if (fallObject == null || getWidth() == 0) {
            return;
        }
        for (float[] item : items) {
            if (item[0] < 0) {
                // The first x is picked once the width is known.
                item[0] = random.nextInt(getWidth());
            }
            // Drift is wind times a value in -0.5 to 0.5, drawn anew each frame. With wind 10, an
            // item moves up to 5 px either way per frame, with no steady direction.
            item[0] += fallObject.wind * (random.nextFloat() - 0.5f);
            item[1] += fallObject.speed;
            // Once the top edge passes the bottom, the item gets a new x and restarts just above
            // the top at minus its height.
            if (item[1] > getHeight()) {
                item[0] = random.nextInt(getWidth());
                item[1] = -fallObject.height;
            }
            // One drawable serves every item, so its bounds are set right before each draw.
            fallObject.drawable.setBounds((int) item[0], (int) item[1],
                    (int) item[0] + fallObject.width, (int) item[1] + fallObject.height);
            fallObject.drawable.draw(canvas);
        }
        // Requests the next frame, which keeps the loop going.
        postInvalidateOnAnimation();
    }
}
