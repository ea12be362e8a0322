/*
 * Draws three balls in a row and shrinks each one to 30% and back every 750 ms. Each ball starts
 * 120 ms after the previous one, so the pulse ripples across the row. The animator listeners write
 * into the scales array that draw() reads.
 */
package app.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.Indicator;

import java.util.ArrayList;

public class TripleBallPulseIndicator extends Indicator {
    public float[] scales = {1, 1, 1};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // This is the gap in pixels between the edges of neighbouring balls.
        float circleSpacing = 4;
        // Six radii plus two gaps fit the smaller of getWidth() and getHeight(); 104 gives radius 16.
        float radius = (Math.min(getWidth(), getHeight()) - circleSpacing * 2) / 6;
        // Starts one diameter plus one gap left of getWidth()/2, so the middle ball sits at getWidth()/2.
        float x = getWidth() / 2 - (radius * 2 + circleSpacing);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            // With width 104, radius 16 and x 16, the centres fall at 16, 52 and 88, and the last
            // ball ends at 104.
            float translateX = x + radius * 2 * i + circleSpacing * i;
            canvas.translate(translateX, y);
            // Scaling after the translate shrinks each ball about its own centre.
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<ValueAnimator>();
        // The first delay is 120 rather than 0, so even the leftmost ball waits before it first
        // pulses.
        final int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    scales[index] = (float) valueAnimator.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
