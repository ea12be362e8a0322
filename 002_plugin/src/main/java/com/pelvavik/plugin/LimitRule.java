package com.pelvavik.plugin;

/**
 * A frequency rule a position broke, by its code.
 */
public class LimitRule {
    public final int code;

    public LimitRule(int code) {
        this.code = code;
    }
}
