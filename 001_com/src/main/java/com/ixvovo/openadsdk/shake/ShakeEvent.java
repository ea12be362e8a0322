package com.ixvovo.openadsdk.shake;

/**
 * Event sent by ShakeDetector, named by an action such as "AdSensorHelper://ON_SHAKE".
 */
public class ShakeEvent {
    private final String action;

    private ShakeEvent(String action) {
        this.action = action;
    }

    public static ShakeEvent create(String action) {
        return new ShakeEvent(action);
    }

    public String getAction() {
        return action;
    }
}
