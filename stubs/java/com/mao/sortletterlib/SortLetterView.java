// Stand-in for SortLetterView (com.mao.sortletterlib): the A-Z index bar beside a member list,
// drawn as a plain column of letters.
package com.mao.sortletterlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SortLetterView extends View {

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SortLetterView(Context context) {
        this(context, null);
    }

    public SortLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF8E9AB0);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Draws the letters only and handles no touch, so dragging selects no letter as the library's
     * bar does.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length();
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS, i, i + 1, getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }
}
