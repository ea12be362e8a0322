/*
 * Plays a 500 ms particle burst built from a bitmap. The constructor samples the bitmap into a
 * grid of colored particles, each frame invalidates the QBadgeView, and draw paints every particle
 * shrinking and jittering for the current animated fraction. The view is held only through a
 * WeakReference. The animation cancels itself when the view is gone or not shown, and on end it
 * calls the view's reset.
 */
package q.rorbin.badgeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;
import java.util.Random;

public class BadgeAnimator extends ValueAnimator {

    /**
     * A weak reference, so the running animator does not keep the view reachable.
     */
    public WeakReference<QBadgeView> viewRef;

    /**
     * Grid of particles indexed by row, then column, filled once by createParticles.
     */
    public Particle[][] particles;

    /**
     * Inner class, so each particle belongs to an animator instance; every particle owns its own
     * paint and random generator.
     */
    public class Particle {
        public int size;
        public int color;
        public float x;
        public float y;
        public float radius;

        public Paint paint;

        public Random random;

        {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            random = new Random();
        }

        /**
         * Mutates x and y, so the jitter accumulates over frames instead of being recomputed from
         * the start position.
         */
        public void drawFrame(float ratio, Canvas canvas) {
            paint.setColor(color);
            // Each axis moves by up to about ±size·0.05 per frame; with size 60, nextInt gives at
            // most 59, so a step is at most ±2.95 px.
            x += random.nextInt(size) * 0.1f * (random.nextFloat() - 0.5f);
            y += random.nextInt(size) * 0.1f * (random.nextFloat() - 0.5f);
            // The radius shrinks linearly to zero; ratio 0.25 with radius 5 draws a circle of
            // radius 3.75.
            canvas.drawCircle(x, y, radius - (ratio * radius), paint);
        }
    }

    public BadgeAnimator(Bitmap portion, PointF center, QBadgeView view) {
        viewRef = new WeakReference(view);
        // The animated value runs from 0 to 1 and is used as the shrink ratio in drawFrame.
        setFloatValues(0.0f, 1.0f);
        setDuration(500L);
        particles = createParticles(portion, center);
        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                QBadgeView view = viewRef.get();
                // A collected or hidden view stops the animation instead of redrawing.
                if (view != null && view.isShown()) {
                    view.invalidate();
                } else {
                    cancel();
                }
            }
        });
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                QBadgeView view = viewRef.get();
                // On Android, cancel also reaches onAnimationEnd, so the view is reset whether the
                // burst finishes or is cut short.
                if (view != null) {
                    view.reset();
                }
            }
        });
    }

    /**
     * Every particle is drawn with the current animated fraction, read back from getAnimatedValue.
     */
    public void draw(Canvas canvas) {
        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                particles[i][j].drawFrame(Float.parseFloat(getAnimatedValue().toString()), canvas);
            }
        }
    }

    public final Particle[][] createParticles(Bitmap portion, PointF center) {
        int width = portion.getWidth();
        int height = portion.getHeight();
        // The cell size is a sixth of the shorter side. For a 60×30 bitmap, cell is 5, the grid is
        // 6 rows by 12 columns, each particle has radius 5, and size is 60.
        float cell = Math.min(width, height) / 6.0f;
        float left = center.x - portion.getWidth() / 2.0f;
        float top = center.y - portion.getHeight() / 2.0f;
        // The casts truncate, so leftover pixels beyond the last full cell are not sampled.
        Particle[][] particles = new Particle[(int) (height / cell)][(int) (width / cell)];
        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                Particle particle = new Particle();
                float x = (j * cell);
                float y = (i * cell);
                // Each particle takes the color of its cell's top-left pixel, and its position is
                // offset so the bitmap is centered on the given center.
                particle.color = portion.getPixel((int) x, (int) y);
                particle.x = left + x;
                particle.y = top + y;
                particle.radius = cell;
                particle.size = Math.max(width, height);
                particles[i][j] = particle;
            }
        }
        // The bitmap is recycled here, so callers must not use it after constructing the animator.
        portion.recycle();
        return particles;
    }
}
