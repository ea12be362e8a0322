/*
 * startScaleAnimation grows the frame from nothing to full size in 400 ms and passes the
 * animation's start and end on to the caller's listener. remove detaches the frame from whatever
 * parent holds it.
 */
package com.my.adpoymer.weiget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Half-arc frame of the interstitial that grows in before the ad shows.
 */
public class InsertHlfArcLayout extends FrameLayout {

    public InsertHlfArcLayout(Context context) {
        super(context);
    }

    public InsertHlfArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startScaleAnimation(AnimatorListenerAdapter listener) {
        // Scale is set to zero first, so every call replays the full grow-in even if the frame is
        // already showing at full size.
        setScaleX(0f);
        setScaleY(0f);
        // Only start and end are forwarded, and the listener must not be null, because both
        // callbacks call it without checking.
        animate().scaleX(1f).scaleY(1f).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(animation);
            }
        }).start();
    }

    public void remove() {
        // A frame that has no parent is left as it is.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
