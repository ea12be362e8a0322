package com.pelvavik.plugin;

/**
 * Style of a sensor view ad: showBackground null means the background is shown.
 */
public class SensorStyle extends AdStyle {
    public Boolean showBackground;
}
