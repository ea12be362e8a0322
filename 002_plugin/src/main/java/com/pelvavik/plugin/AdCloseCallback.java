/*
 * A one-method callback; onAdClose takes no arguments and returns nothing.
 */
package com.pelvavik.plugin;

public interface AdCloseCallback {
    void onAdClose();
}
