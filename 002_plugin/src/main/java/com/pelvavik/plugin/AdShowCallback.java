/*
 * A single callback for when an ad has been shown.
 */
package com.pelvavik.plugin;

public interface AdShowCallback {
    void onAdShow();
}
