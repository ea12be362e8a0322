/*
 * Draws a switch as a pill whose colour blends from grey to blue as the knob position goes 0..1,
 * with a white knob sliding between the ends. A tap inverts checked, animates, then tells the
 * listener the new state; setCheckedWithAnimation alone changes state and animates over 150 ms
 * without notifying.
 */
package io.openim.android.ouicore.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A switch. A tap flips it and reports the new state to the listener; setCheckedWithAnimation
 * moves it without reporting.
 */
public class SlideButton extends View {
    public interface SlideButtonOnCheckedListener {
        void onCheckedChangeListener(boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    /** 0 off .. 1 on, the knob position being drawn. */
    private float position;
    private SlideButtonOnCheckedListener listener;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            setCheckedWithAnimation(!checked);
            if (listener != null) listener.onCheckedChangeListener(checked);
        });
    }

    public void setOnSlideButtonClickListener(SlideButtonOnCheckedListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCheckedWithAnimation(boolean checked) {
        this.checked = checked;
        // Starting from the current position lets a reversal mid-slide continue from where the
        // knob is drawn; checked changes at once while position catches up.
        ValueAnimator animator = ValueAnimator.ofFloat(position, checked ? 1f : 0f).setDuration(150);
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2f;
        paint.setColor(blend(0xFFDDDDDD, 0xFF1B72EC, position));
        // Dims only the track: the next setColor resets alpha for the knob.
        if (!isEnabled()) paint.setAlpha(120);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob centre runs from r to w - r, e.g. w 100 and h 40 give r 20 and centre 50 at
        // position 0.5; radius r - 2 leaves a 2 px rim.
        canvas.drawCircle(r + (w - 2 * r) * position, r, r - 2, paint);
    }

    /**
     * Mixes each 8-bit channel linearly, e.g. red from 0xDD (221) toward 0x1B (27) at f 0.5 gives
     * 124; the unsigned shift keeps the alpha byte from going negative.
     */
    private static int blend(int from, int to, float f) {
        int a = (int) (((from >>> 24) & 0xff) + (((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * f);
        int rr = (int) (((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * f);
        int g = (int) (((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * f);
        int b = (int) ((from & 0xff) + ((to & 0xff) - (from & 0xff)) * f);
        return (a << 24) | (rr << 16) | (g << 8) | b;
    }
}
