package com.pelvavik.plugin;

/**
 * Where position configs are kept.
 */
public interface ConfigStore {
    void save(String posId, String json);
}
