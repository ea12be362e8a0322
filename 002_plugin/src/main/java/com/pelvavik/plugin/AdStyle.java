package com.pelvavik.plugin;

/**
 * Style options of a rendered ad; each kind of view reads its own subclass.
 */
public class AdStyle {
}
