/*
 * Touches are read only in onTouchEvent: a DOWN stores its y and tells the touch monitor, and an
 * UP that ends at least slideOffset pixels higher reports a click to the listener. Every event is
 * consumed, so views beneath never receive these touches. The hint is added centred and moves only
 * through setAnimOffset, whose name matches the "animOffset" property an ObjectAnimator drives by
 * reflection.
 */
package com.pelvavik.plugin;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Asks the user to slide up: a hint moving up and down (animTarget, driven through its
 * "animOffset"); sliding up by the slide offset clicks the ad.
 */
public class SlideGuideView extends FrameLayout {
    public final PresenterListener listener;
    public final Hint animTarget;
    public ObjectAnimator animator;
    public boolean animating;
    /**
     * It starts at 0, so until it is set, any UP that is not lower than its DOWN counts as a
     * slide.
     */
    public int slideOffset;
    public GuideTouchMonitor touchMonitor;
    public float downY;

    public SlideGuideView(Context context, PresenterListener listener) {
        super(context);
        this.listener = listener;
        this.animTarget = new Hint(context);
        addView(animTarget, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setSlideOffset(int offset) {
        this.slideOffset = offset;
    }

    public void setViewTouchMonitor(GuideTouchMonitor monitor) {
        this.touchMonitor = monitor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            if (touchMonitor != null) {
                touchMonitor.onTouched();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && downY - event.getY() >= slideOffset) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }
        // Returning true for the DOWN is what makes the view receive the later UP of the same
        // gesture.
        return true;
    }

    /**
     * The moving hint.
     */
    public static class Hint extends TextView {
        public Hint(Context context) {
            super(context);
            setText("上滑了解更多");
            setTextColor(Color.WHITE);
        }

        /**
         * Only shifts the hint vertically by the animated value; its name must stay in step with
         * the property name an animator uses.
         */
        public void setAnimOffset(float offset) {
            setTranslationY(offset);
        }
    }
}
