package com.pelvavik.plugin;

/**
 * A render session.
 */
public interface Session {
    void release();
}
