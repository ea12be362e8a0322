package com.pelvavik.plugin;

public interface TimeoutListener {
    void onTimeout();
}
