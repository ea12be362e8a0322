package com.pelvavik.plugin;

/**
 * Makes a new progress model for a task id.
 */
public interface ModelCreator {
    ProgressModel create(int id);
}
