/*
 * Keeps one listener per tag in a concurrent map, and registering a tag again replaces the earlier
 * listener. unregister removes the entry only while it still maps to the given listener, so a
 * stale activity cannot remove its replacement. clearFlag removes the entry before calling it, so
 * each registration is notified at most once.
 */
package com.seldenix.ssp.ad.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按标签登记展示广告的 Activity，用于在广告结束时通知它关闭。
 */
public final class ActivityMonitor {
    private static final ActivityMonitor INSTANCE = new ActivityMonitor();

    private final Map<String, ActivityListener> listeners = new ConcurrentHashMap<>();

    public static ActivityMonitor getInstance() {
        return INSTANCE;
    }

    public void register(String tag, ActivityListener listener) {
        listeners.put(tag, listener);
    }

    public void unregister(String tag, ActivityListener listener) {
        listeners.remove(tag, listener);
    }

    /** 通知标签下的 Activity 关闭，并清除登记。 */
    public void clearFlag(String tag) {
        ActivityListener listener = listeners.remove(tag);
        if (listener != null) {
            listener.onCloseRequested();
        }
    }

    public interface ActivityListener {
        void onCloseRequested();
    }
}
