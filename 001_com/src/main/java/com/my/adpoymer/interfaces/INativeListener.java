/*
 * Receives native results of one platform request, as raw ad data or rendered views, then display,
 * click, close and failure.
 */
package com.my.adpoymer.interfaces;

import android.view.View;

import java.util.List;

/**
 * Native events of one platform request.
 */
public interface INativeListener {
    void onAdReceived(List list);

    void OnAdViewReceived(List<? extends View> views);

    void onAdDisplay(View view);

    void onAdClick();

    void onADClosed(View view);

    void onAdFailed(String message);
}
