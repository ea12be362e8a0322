/*
 * Receives either the list of loaded ads or an error code and message.
 */
package com.pelvavik.plugin;

import java.util.List;

public interface AdLoadListener {
    void onADLoaded(List advertList);
    void onAdFailed(int errorCode, String errorMsg);
}
