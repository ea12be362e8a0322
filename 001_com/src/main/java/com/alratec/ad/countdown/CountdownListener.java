package com.alratec.ad.countdown;

/** Callbacks of a countdown (app.timer.PausableCountdown), on the main thread. */
public interface CountdownListener {
    void onTick(long remainingMillis);

    void onFinish();

    void onCancel();
}
