/*
 * Callbacks for an ad being clicked, closed and shown.
 */
package com.pelvavik.plugin;

public interface AdInteractionCallback {
    void onAdClicked();

    void onAdClose();

    void onAdShow();
}
