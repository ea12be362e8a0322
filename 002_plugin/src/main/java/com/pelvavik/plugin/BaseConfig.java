package com.pelvavik.plugin;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A config section of the SDK, read and written under one lock.
 */
public abstract class BaseConfig {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public String tag;
    /**
     * Changes whenever the config is parsed again.
     */
    public String verifyVersion;

    public abstract String getConfigType();

    /**
     * A copy of the config for readers; without parsed values, an empty state.
     */
    public FlagState toConfig() {
        return new AdConfigState(tag, verifyVersion);
    }
}
