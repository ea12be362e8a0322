/*
 * A global throttle: a call within 500 ms of the last accepted call returns true and does not move
 * the timestamp.
 */
package com.ixvovo.openadsdk.util;

public class ClickThrottle {
    private static long lastCallMillis;

    public static boolean isRapidRepeat() {
        long now = System.currentTimeMillis();
        if (now - lastCallMillis < 500) {
            return true;
        }
        lastCallMillis = now;
        return false;
    }
}
