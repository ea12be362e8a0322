/*
 * Adds a pulse to RoundedRelativeLayout's rounded clipping: startAnimation stretches the card
 * sideways by 5% and back over 1.2 s, repeating without end.
 */
package com.my.adpoymer.weiget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

/**
 * Rounded splash card that pulses to draw attention.
 */
public class SplashRoundedLayout extends RoundedRelativeLayout {

    public SplashRoundedLayout(Context context) {
        super(context);
    }

    public SplashRoundedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        // Only scaleX is animated, so the card widens but never grows taller.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.05f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}
