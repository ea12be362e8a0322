/*
 * Runs the CycleInterpolator's oscillation within the first 75% of the animation, then holds its
 * end value. For example, input 0.375 maps to 0.5.
 */
package com.pelvavik.plugin;

import android.view.animation.CycleInterpolator;

public class ShakeInterpolator extends CycleInterpolator {
    public ShakeInterpolator(float cycles) {
        super(cycles);
    }

    @Override
    public float getInterpolation(float input) {
        float shakeProgress = input <= 0.75f ? (input * 4.0f) / 3.0f : 1.0f;
        return super.getInterpolation(shakeProgress);
    }
}
