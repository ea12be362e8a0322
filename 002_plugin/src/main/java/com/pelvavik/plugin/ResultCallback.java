/*
 * A single-method callback that is handed a result as an untyped Object.
 */
package com.pelvavik.plugin;

public interface ResultCallback {
    void onResult(Object result);
}
