package com.pelvavik.plugin;

/**
 * A root holding a sensor view.
 */
public class SensorViewHolder extends ComponentViewHolder {
    public SensorView sensorView;
}
