/*
 * An image view that rocks around its centre between -angle and +angle. The rocking starts in the
 * constructor, so the view starts rocking as soon as it is created.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import com.raldador.templatesdk.re.compat.CompatImageView;

public class ShakeImageView extends CompatImageView {
    /**
     * duration is in milliseconds per swing, angle is in degrees, and repeatCount 0 means repeat
     * forever.
     */
    public ShakeImageView(Context context, float angle, long duration, int repeatCount) {
        super(context);
        this.startShake(this, angle, duration, repeatCount);
    }

    public final void startShake(View view, float angle, long duration, int repeatCount) {
        if (view != null) {
            // Pivots at the view's centre. It swings between -angle and +angle.
            Animation rotateAnim = new RotateAnimation(-angle, angle, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotateAnim.setDuration(duration);
            // Each repeat swings back the other way.
            rotateAnim.setRepeatMode(Animation.REVERSE);
            // A positive repeatCount gives that many extra swings. For example, 2 gives three
            // swings in total, the middle one reversed.
            if (repeatCount == 0) {
                rotateAnim.setRepeatCount(Animation.INFINITE);
            } else {
                rotateAnim.setRepeatCount(repeatCount);
            }

            // false makes each child keep its own interpolator. The set holds only the rotation.
            AnimationSet animSet = new AnimationSet(false);
            animSet.addAnimation(rotateAnim);
            view.startAnimation(animSet);
        }
    }
}
