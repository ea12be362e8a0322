package com.my.adpoymer.edimob.view.animators;

import android.view.animation.Interpolator;

/**
 * Jumps past the end and settles back (a damped bounce).
 */
public class MobJumpInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (1 - Math.exp(-6 * input) * Math.cos(12 * input));
    }
}
