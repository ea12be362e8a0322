package com.my.adpoymer.interfaces;

import android.view.View;

import java.util.List;

/**
 * Native ad events for the host app: ad data (onAdReceived) or rendered views
 * (OnAdViewReceived).
 */
public interface NativeListener {
    void onAdReceived(List ads);

    void OnAdViewReceived(List<? extends View> views);

    void onAdDisplay();

    void onAdClick();

    void onADClosed(View view);

    void onAdFailed(String message);
}
