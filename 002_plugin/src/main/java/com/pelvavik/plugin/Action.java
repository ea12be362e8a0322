/*
 * Single-method callback contract: implementers put their work in run().
 */
package com.pelvavik.plugin;

public interface Action {
    void run();
}
