package com.pelvavik.plugin;

/**
 * A loaded ad waiting in the candidate pool, with the score it is ranked by.
 */
public class AdCandidate {
    public final AdWrapper ad;
    public final double score;

    public AdCandidate(AdWrapper ad, double score) {
        this.ad = ad;
        this.score = score;
    }

    public AdInfo getInfo() {
        return ad.getAdInfo();
    }

    public double getScore() {
        return score;
    }
}
