package com.pelvavik.plugin;

/**
 * A component shared through SharedInstanceHolder.
 */
public class SharedComponent {
}
