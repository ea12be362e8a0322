package com.pelvavik.plugin;

/**
 * How an ad reacts to a click (its interaction type).
 */
public class AdInteraction {
    public int type;
}
