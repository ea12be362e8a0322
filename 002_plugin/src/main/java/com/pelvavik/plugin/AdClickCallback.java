/*
 * A one-method callback; onAdClicked takes no arguments and returns nothing.
 */
package com.pelvavik.plugin;

public interface AdClickCallback {
    void onAdClicked();
}
