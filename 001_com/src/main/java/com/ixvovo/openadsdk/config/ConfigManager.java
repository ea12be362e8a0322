/*
 * Process-wide singleton that holds one config-change listener; setListener replaces any earlier
 * listener, and passing null clears it.
 */
package com.ixvovo.openadsdk.config;

/**
 * Holds the listener told when the SDK config changes.
 */
public class ConfigManager {

    public interface Listener {
        void onConfigChanged();
    }

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final ConfigManager INSTANCE = new ConfigManager();

    private Listener listener;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private ConfigManager() {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
