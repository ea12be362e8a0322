package com.pelvavik.plugin;

import java.util.Comparator;

/**
 * Orders candidates by score, highest first.
 */
public class ScoreComparator implements Comparator<AdCandidate> {
    @Override
    public int compare(AdCandidate a, AdCandidate b) {
        return Double.compare(b.getScore(), a.getScore());
    }
}
