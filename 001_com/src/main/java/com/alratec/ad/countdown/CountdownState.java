package com.alratec.ad.countdown;

/** State of a countdown (app.timer.PausableCountdown). */
public enum CountdownState {
    START,
    PAUSE,
    FINISH
}
