package com.pelvavik.plugin;

public interface AdInteractionListener {
    void onAdShow();
    void onAdClose();
    void onAdClicked();
}
