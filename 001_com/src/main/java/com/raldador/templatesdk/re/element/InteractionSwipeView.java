/*
 * A swipe hint that runs three repeating ValueAnimators: a back-and-forth swipe, a cycling fade
 * over a row of dots, and a hand image sliding upward. start creates them and keeps them in
 * animators. end ends each one and empties the list, so start and end are meant to alternate.
 */
package com.raldador.templatesdk.re.element;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import display.DensityUtil;

import app.templates.BaseTextComponent;
import app.templates.LayoutComponent;

public class InteractionSwipeView extends InteractionView {

    /**
     * Filled only by start and emptied by end. Calling start twice without end keeps six animators
     * running, and all of them are ended together.
     */
    public final List<Animator> animators = new ArrayList<>();
    public LayoutComponent.SwipeConfig swipe;
    public final List<ImageView> dots = new ArrayList<>();
    /**
     * Distance is the range of the swipe and dot animators' values. The three durations are in
     * milliseconds.
     */
    public int swipeDistance = 30;
    public int swipeDuration = 800;
    public int dotsDuration = 1000;
    public int handDuration = 1500;
    public float scale = 0.9F;
    public RelativeLayout ctaLayout;
    public ImageView handImageView;

    public InteractionSwipeView(Context context, BaseTextComponent.BaseTextConfig textConfig) {
        super(context, textConfig);
        throw null;
    }

    @Override
    public void end() {
        // Every animator that start added is stopped. Clearing the list lets a later start begin
        // from an empty list.
        for (Animator animator : animators) {
            animator.end();
        }
        animators.clear();
    }

    public View getCtaView() {
        return ctaLayout;
    }

    public LayoutComponent.SwipeConfig getSwipe() {
        return swipe;
    }

    @Override
    public void start() {
        // The swipe runs back and forth until end().
        ValueAnimator swipeAnim = ValueAnimator.ofInt(0, swipeDistance);
        swipeAnim.setDuration(swipeDuration);
        swipeAnim.setRepeatMode(ValueAnimator.REVERSE);
        swipeAnim.setRepeatCount(ValueAnimator.INFINITE);
        swipeAnim.addUpdateListener(animation -> {
            throw null;
        });
        swipeAnim.start();
        // The dot animator uses the same 0..swipeDistance range and waits dotsDuration before its
        // first run.
        ValueAnimator dotAnim = ValueAnimator.ofInt(0, swipeDistance);
        dotAnim.setDuration(dotsDuration);
        dotAnim.setRepeatMode(ValueAnimator.RESTART);
        dotAnim.setRepeatCount(ValueAnimator.INFINITE);
        dotAnim.setStartDelay(dotsDuration);

        dotAnim.addUpdateListener((animation -> {
            int value = (Integer) animation.getAnimatedValue();
            // With the default range 0..30: value 22 gives cycle 1 and phase 7 / 5 = 1, so
            // targetIndex is 0 and dots 0, 1 and 2 get alpha 1.0, 0.6 and 0.3. dots must hold at
            // least four views.
            int cycle = value / 15;
            // phase is 0, 1 or 2, because value % 15 is 0 to 14.
            int phase = value % 15 / 5;
            int targetIndex = 0;
            // even cycles hide the first dot and animate the last three, odd cycles hide the last dot
            if (cycle % 2 == 0) {
                dots.get(0).setAlpha(0.0F);
                targetIndex = 1;
            } else {
                dots.get(3).setAlpha(0.0F);
            }
            if (phase == 0) {
                dots.get(targetIndex + 2).setAlpha(0.3F);
                dots.get(targetIndex + 1).setAlpha(0.6F);
                dots.get(targetIndex).setAlpha(0.0F);
            } else if (phase == 1) {
                dots.get(targetIndex + 2).setAlpha(0.3F);
                dots.get(targetIndex + 1).setAlpha(0.6F);
                dots.get(targetIndex).setAlpha(1.0F);
            } else {
                dots.get(targetIndex + 2).setAlpha(0.0F);
                dots.get(targetIndex + 1).setAlpha(0.6F);
                dots.get(targetIndex).setAlpha(1.0F);
            }
        }));
        dotAnim.start();
        // The hand travels 75 units, which become a top margin from 75 dp down to 0 dp.
        ValueAnimator handAnim = ValueAnimator.ofInt(0, 75);
        handAnim.setDuration(handDuration);
        // 1 is ValueAnimator.RESTART and -1 is ValueAnimator.INFINITE, so the hand jumps back and
        // slides up again on every repeat.
        handAnim.setRepeatMode(1);
        handAnim.setRepeatCount(-1);
        handAnim.setStartDelay((long) dotsDuration);
        handAnim.addUpdateListener(animation -> {
            int updatedDistance = (Integer) animation.getAnimatedValue();
            // Alpha is forced to 1 on each frame, so the hand shows once its delayed start begins.
            handImageView.setAlpha(1.0F);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) handImageView.getLayoutParams();
            // Animated value 30 gives a 45 dp top margin. The hand's layout params must be
            // FrameLayout.LayoutParams, or the cast throws ClassCastException.
            params.topMargin = DensityUtil.dpToPx(getContext(), 75 - updatedDistance);
            handImageView.setLayoutParams(params);
        });
        handAnim.start();
        // Stored so that end can stop all three animators.
        this.animators.add(swipeAnim);
        this.animators.add(dotAnim);
        this.animators.add(handAnim);
    }

}
