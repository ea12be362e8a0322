/*
 * Mutable pair of float x and y values.
 */
package com.pelvavik.plugin;

public class Vector2 {
    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
