package com.my.adpoymer.weiget.util;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

/**
 * Animations of the ad views.
 */
public class AnimationUtil {

    /**
     * Moves the image right by distance px and back, repeating (a swipe hint).
     */
    public static void slideLayout(ImageView imageView, int distance, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationX", 0, distance, 0);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * Shakes the view count times (an envelope opening), then tells the listener.
     */
    public static void envelopeAnimation(View view, int count, AnimatorListenerAdapter listener) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", 0, -8, 8, 0);
        rotate.setDuration(300);
        rotate.setRepeatCount(Math.max(count - 1, 0));
        AnimatorSet set = new AnimatorSet();
        set.play(rotate);
        set.addListener(listener);
        set.start();
    }
}
