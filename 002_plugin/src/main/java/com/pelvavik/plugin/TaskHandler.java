package com.pelvavik.plugin;

/**
 * Work handed to AdUtils.enqueueTask.
 */
public interface TaskHandler {
    void run();
}
