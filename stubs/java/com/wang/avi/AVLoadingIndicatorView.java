// Stand-in for AVLoadingIndicatorView (com.wang.avi): a view that draws and animates an Indicator,
// named by the layout's "indicatorName" attribute (a class name) or a plain pulsing dot.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class AVLoadingIndicatorView extends View {

    private final Indicator indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicator = createIndicator(attrs);
        indicator.setCallback(this);
    }

    private static Indicator createIndicator(AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("indicatorName".equals(attrs.getAttributeName(i))) {
                    try {
                        return (Indicator) Class.forName(attrs.getAttributeValue(i))
                                .getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException | ClassCastException ignored) {
                        // falls back to the plain dot
                    }
                }
            }
        }
        return new PulseIndicator();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.setBounds(0, 0, w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        indicator.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (drawable == indicator) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            indicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        indicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isAttachedToWindow()) {
            return;
        }
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }

    /** The plain indicator: one dot growing and shrinking in the middle. */
    private static final class PulseIndicator extends Indicator {
        private float scale = 1f;

        @Override
        public void draw(Canvas canvas, Paint paint) {
            float radius = Math.min(getWidth(), getHeight()) / 2f * scale;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }

        @Override
        public ArrayList<ValueAnimator> onCreateAnimators() {
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            addUpdateListener(animator, a -> {
                scale = (float) a.getAnimatedValue();
                postInvalidate();
            });
            ArrayList<ValueAnimator> list = new ArrayList<>();
            list.add(animator);
            return list;
        }
    }
}
