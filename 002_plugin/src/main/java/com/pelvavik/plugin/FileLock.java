/*
 * Keeps a reference count per path in a map guarded by the object's lock. increaseLock and
 * decreaseLock must be paired, and a path leaves the map once its count drops to zero.
 */
package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts, per file path, the writers that hold the file.
 */
public class FileLock {
    public final Map<String, Integer> counts = new HashMap<>();

    public synchronized void increaseLock(String path) {
        Integer count = counts.get(path);
        counts.put(path, count == null ? 1 : count + 1);
    }

    public synchronized void decreaseLock(String path) {
        Integer count = counts.get(path);
        if (count == null || count <= 1) {
            counts.remove(path);
        } else {
            counts.put(path, count - 1);
        }
    }
}
