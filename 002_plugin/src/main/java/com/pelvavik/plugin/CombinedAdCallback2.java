package com.pelvavik.plugin;

public interface CombinedAdCallback2 extends AdStateListener, AdEventListener {
}
