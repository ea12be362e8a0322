package com.pelvavik.plugin;

/**
 * Options a presenter creates for itself before it binds.
 */
public class PresenterConfig {
}
