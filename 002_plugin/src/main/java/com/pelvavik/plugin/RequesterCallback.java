package com.pelvavik.plugin;

/**
 * Passes what the requester loads to its candidate pool.
 */
public class RequesterCallback {
    public final CandidateAdPool pool;

    public RequesterCallback(CandidateAdPool pool) {
        this.pool = pool;
    }
}
