/*
 * A self-rescheduling Runnable on a main-looper Handler drives the count. Each tick shows and
 * reports the current value, then decrements and posts itself one second later, until it has shown
 * 0 and called onFinish. The running flag separates a paused timer, which resume restarts, from a
 * stopped or finished one, which resume leaves alone.
 */
package com.ixvovo.openadsdk.template.rendering.splash.countdown;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.IntConsumer;

/**
 * Counts whole seconds down to 0 on the main thread, showing the seconds left in the text view.
 * start begins again from the full duration; pause and resume keep the seconds left.
 */
public class CountdownTimer {

    private final TextView textView;
    private final int seconds;
    private final Runnable onFinish;
    private final IntConsumer onTick;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One fixed Runnable instance, so removeCallbacks finds and cancels the tick that was posted.
     */
    private final Runnable tick = this::tick;
    private int left;
    private boolean running;

    public CountdownTimer(TextView textView, int seconds, Runnable onFinish, IntConsumer onTick) {
        this.textView = textView;
        this.seconds = seconds;
        this.onFinish = onFinish;
        this.onTick = onTick;
    }

    public void start() {
        handler.removeCallbacks(tick);
        left = seconds;
        running = true;
        // Shows the full value at once. With seconds 3 the view shows 3, 2, 1, 0, and onFinish
        // runs about 3 seconds after start.
        tick();
    }

    public void pause() {
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (running) {
            handler.removeCallbacks(tick);
            // Resumes with a full one-second wait, so the part of the interrupted second already
            // spent is counted again.
            handler.postDelayed(tick, 1000);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void tick() {
        if (textView != null) {
            textView.setText(String.valueOf(left));
        }
        if (onTick != null) {
            onTick.accept(left);
        }
        // A starting value of 0 or less finishes on the first tick without decrementing.
        if (left <= 0) {
            running = false;
            if (onFinish != null) {
                onFinish.run();
            }
            return;
        }
        left--;
        handler.postDelayed(tick, 1000);
    }
}
