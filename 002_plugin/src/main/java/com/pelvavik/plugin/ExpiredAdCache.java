/*
 * Keeps one shared, synchronized list of candidates, each stamped with an absolute expiry time
 * when stored. Expired entries are pruned only when validEntries runs, and it returns a copy, so
 * callers can iterate it and call remove without holding the lock.
 */
package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps surplus candidates until their cache time runs out.
 */
public class ExpiredAdCache {
    public static final ExpiredAdCache INSTANCE = new ExpiredAdCache();

    public final List<Entry> entries = new ArrayList<>();

    public static class Entry {
        public final AdCandidate candidate;
        public final long expireAt;

        public Entry(AdCandidate candidate, long expireAt) {
            this.candidate = candidate;
            this.expireAt = expireAt;
        }
    }

    public synchronized void put(AdCandidate candidate, long duration) {
        // Expiry is now plus duration, e.g. 1000 plus 500 stores 1500.
        entries.add(new Entry(candidate, System.currentTimeMillis() + duration));
    }

    public synchronized void put(List candidates, long duration) {
        for (Object candidate : candidates) {
            // A non-AdCandidate element throws ClassCastException after the earlier elements were
            // already stored.
            put((AdCandidate) candidate, duration);
        }
    }

    /**
     * Drops the entries expired at time and returns the rest.
     */
    public synchronized List<Entry> validEntries(long time) {
        Iterator<Entry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            // An entry expiring exactly at time is dropped: 1500 goes when time is 1500.
            if (iterator.next().expireAt <= time) {
                iterator.remove();
            }
        }
        return new ArrayList<>(entries);
    }

    public synchronized void remove(Entry entry) {
        entries.remove(entry);
    }
}
