/*
 * Tuning values that ShakeDetector.applyConfig copies when a config is set: acceleration
 * threshold, gyroscope mode switch and per-axis angle thresholds in degrees.
 */
package com.ixvovo.openadsdk.shake;

public class ShakeConfig {

    /**
     * 摇一摇角度阈值
     */
    private int shakeX = 35;
    private int shakeY = 35;
    private int shakeZ = 35;

    /**
     * 翻转角度阈值
     */
    private int flipX = 35;
    /**
     * Angle thresholds have only getters, so the detector reads these 35° defaults: shake values
     * in SHAKE mode, flip values otherwise.
     */
    private int flipY = 35;
    private int flipZ = 35;

    /**
     * Minimum acceleration magnitude for a shake; the default 0 and any non-positive value leave
     * the detector's own 13 in place.
     */
    private float threshold;

    public float getThreshold() {
        return threshold;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getFlipY() {
        return flipY;
    }

    public int getFlipX() {
        return flipX;
    }

    public int getFlipZ() {
        return flipZ;
    }

    public int getShakeY() {
        return shakeY;
    }

    public int getShakeX() {
        return shakeX;
    }

    public int getShakeZ() {
        return shakeZ;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * When true the detector switches to mode 1, requiring back-and-forth rotation on one
     * gyroscope axis; false leaves the detector's current mode.
     */
    private boolean enabled = false;

}
