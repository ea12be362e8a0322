/*
 * Told whether a refresh succeeded or failed; neither callback carries details.
 */
package com.pelvavik.plugin;

public interface RefreshListener {
    void onRefreshSuccess();

    void onRefreshFailed();
}
