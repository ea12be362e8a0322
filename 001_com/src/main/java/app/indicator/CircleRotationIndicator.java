/*
 * Draws eight dots spaced 45 degrees apart on a circle and pulses each dot's size and opacity in a
 * staggered loop. onCreateAnimators creates one scale animator and one alpha animator per dot.
 * Their listeners write into the shared scales and alphas arrays and request a redraw, and draw()
 * reads both arrays each frame.
 */
package app.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.Indicator;

import java.util.ArrayList;

public class CircleRotationIndicator extends Indicator {
    // scale x ,y
    public float[] scales = {1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f};
    /**
     * Index i is the dot at angle i*45 degrees. Index 0 is right of centre, and because screen y
     * grows downward the indices run clockwise.
     */
    public int[] alphas = {255, 255, 255, 255, 255, 255, 255, 255};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The orbit is shrunk by one radius so unscaled dots stay inside getWidth(). For example, 100
        // gives radius 10 and an orbit of 40.
        float radius = getWidth() / 10;
        float rotateradius = getWidth() / 2 - radius;
        for (int i = 0; i < 8; i++) {
            // save and restore keep each dot's translate and scale from adding up into the next
            // dot.
            canvas.save();
            CirclePoint point = calculatePoint(getWidth(), getHeight(), rotateradius, Math.PI / 4 * i);
            canvas.translate(point.x, point.y);
            // Scaling after the translate shrinks the dot about its own centre, so it stays in
            // place on the orbit.
            canvas.scale(scales[i], scales[i]);
            paint.setAlpha(alphas[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<ValueAnimator>();
        // The loop reads only indices 0 to 7, so the dots start 120 ms apart and dot 7 starts 720
        // ms late.
        final int[] delays = new int[]{0, 120, 240, 360, 480, 600, 720, 780, 840};
        for (int i = 0; i < 8; i++) {
            final int index = i;

            // Opacity goes from full (255) down to 77 and back within each 1000 ms cycle.
            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 77, 255);
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setStartDelay(delays[i]);
            addUpdateListener(alphaAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    alphas[index] = (int) valueAnimator.getAnimatedValue();
                    postInvalidate();
                }
            });

            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    scales[index] = (float) valueAnimator.getAnimatedValue();
                    postInvalidate();
                }
            });
            // Each dot adds its scale animator and then its alpha animator, 16 animators in all.
            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }
        return animators;
    }

    public CirclePoint calculatePoint(int width, int height, float radius, double angle) {
        // width / 2 is integer division, so an odd width of 101 puts the centre at 50.
        float x = (float) (width / 2 + radius * Math.cos(angle));
        float y = (float) (height / 2 + radius * Math.sin(angle));
        return new CirclePoint(x, y);
    }

    public final class CirclePoint {
        public float x;
        public float y;

        public CirclePoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
