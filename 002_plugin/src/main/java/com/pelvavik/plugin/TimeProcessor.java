package com.pelvavik.plugin;

/**
 * Collects the init and registration times.
 */
public class TimeProcessor extends Processor {
}
