package com.pelvavik.plugin;

/**
 * Whether a load is held back, and by which rule.
 */
public class LimitResult {
    public final boolean limited;
    public final LimitRule rule;

    public LimitResult(boolean limited, LimitRule rule) {
        this.limited = limited;
        this.rule = rule;
    }
}
