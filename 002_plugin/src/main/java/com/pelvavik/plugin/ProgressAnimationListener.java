/*
 * Animation listener that copies the animated value into a pulse view's fraction and derives the
 * alpha of two layers from it.
 */
package com.pelvavik.plugin;

import android.animation.ValueAnimator;

public class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final PulseView target;

    public ProgressAnimationListener(PulseView pulseView) {
        target = pulseView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        target.fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        PulseView view = target;
        // The primary alpha scales as fraction times 255 and the secondary as fraction times 155
        // plus 100. For a fraction of 0.5 this gives 127 and 177, since the int cast truncates.
        int alpha = (int) (view.fraction * 255.0f);
        view.primaryLayer.setAlpha(alpha);
        view = target;
        alpha = (int) (view.fraction * 155.0f + 100.0f);
        view.secondaryLayer.setAlpha(alpha);
        // invalidate makes the view redraw with the new alphas.
        target.invalidate();
    }
}
